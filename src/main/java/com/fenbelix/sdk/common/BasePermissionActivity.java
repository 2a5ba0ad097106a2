/*
 * Activity base that creates a PermissionCheck for itself and forwards activity results and
 * runtime permission results to it; subclasses implement PermissionCallback.
 */
package com.fenbelix.sdk.common;

import android.coamctech.library.permissionck.PermissionCallback;
import android.coamctech.library.permissionck.PermissionCheck;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class BasePermissionActivity extends BaseActivity implements PermissionCallback {
    protected PermissionCheck permissionCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate because BaseActivity.onCreate calls initViews, which may
        // already use permissionCheck.
        permissionCheck = PermissionCheck.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is passed on; resultCode and data go to the superclass alone.
        permissionCheck.onActivityForResult(requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        permissionCheck.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
