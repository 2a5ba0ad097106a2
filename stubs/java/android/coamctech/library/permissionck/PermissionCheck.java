// Stand-in for the coamctech permission-check library's checker: a runtime-permission flow for
// one activity (which is also its PermissionCallback) over the support library's ContextCompat and
// ActivityCompat.
package android.coamctech.library.permissionck;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Flow: request() reports onPermissionGranted at once when everything is granted; otherwise, if
 * the system says a rationale should be shown for a missing permission, reports
 * onPermissionNeedExplanation for the first such one; otherwise asks the system for the missing
 * ones. The system's answer (onRequestPermissionsResult) and the return from the settings screen
 * (onActivityForResult) are reported as: all granted -> onPermissionGranted(all requested); some
 * denied without a rationale (don't ask again) -> onPermissionReallyDeclined(those); other
 * denials -> onPermissionDeclined(denied). requestAfterExplanation asks the system directly for
 * the given permissions plus whatever is still missing from the last request.
 */
public final class PermissionCheck {
    private static final int REQUEST_PERMISSIONS = 0x5043;
    private static final int REQUEST_SETTINGS = 0x5044;

    private final Activity activity;
    private final PermissionCallback callback;
    /** The permissions of the current flow, in request order. */
    private String[] requested = new String[0];

    private PermissionCheck(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** A new checker for this activity, which must implement PermissionCallback. */
    public static PermissionCheck getInstance(Activity activity) {
        if (!(activity instanceof PermissionCallback)) {
            throw new IllegalArgumentException("The activity must implement PermissionCallback");
        }
        return new PermissionCheck(activity, (PermissionCallback) activity);
    }

    public void request(String[] permissions) {
        requested = permissions.clone();
        List<String> missing = missing(requested);
        if (missing.isEmpty()) {
            callback.onPermissionGranted(this, requested.clone());
            return;
        }
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.onPermissionNeedExplanation(this, permission);
                return;
            }
        }
        ask(missing);
    }

    public void requestAfterExplanation(String permissionName) {
        requestAfterExplanation(new String[]{permissionName});
    }

    public void requestAfterExplanation(String[] permissions) {
        Set<String> all = new LinkedHashSet<>(Arrays.asList(requested));
        all.addAll(Arrays.asList(permissions));
        requested = all.toArray(new String[0]);
        List<String> missing = missing(requested);
        if (missing.isEmpty()) {
            callback.onPermissionGranted(this, requested.clone());
        } else {
            ask(missing);
        }
    }

    /** Opens this app's details page in Settings; the return arrives via onActivityForResult. */
    public void openSettingsScreen() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_SETTINGS);
    }

    /** Call from the activity's onActivityResult; acts only on the settings request code. */
    public void onActivityForResult(int requestCode) {
        if (requestCode != REQUEST_SETTINGS) {
            return;
        }
        report(missing(requested));
    }

    /** Call from the activity's onRequestPermissionsResult; acts only on this checker's code. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : requested) {
            int index = permissions == null ? -1 : Arrays.asList(permissions).indexOf(permission);
            boolean granted = index >= 0 && grantResults != null && index < grantResults.length
                    ? grantResults[index] == PackageManager.PERMISSION_GRANTED
                    : isGranted(permission);
            if (!granted) {
                denied.add(permission);
            }
        }
        report(denied);
    }

    private void report(List<String> denied) {
        if (denied.isEmpty()) {
            callback.onPermissionGranted(this, requested.clone());
            return;
        }
        List<String> reallyDeclined = new ArrayList<>();
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                reallyDeclined.add(permission);
            }
        }
        if (!reallyDeclined.isEmpty()) {
            callback.onPermissionReallyDeclined(this, reallyDeclined.toArray(new String[0]));
        } else {
            callback.onPermissionDeclined(this, denied.toArray(new String[0]));
        }
    }

    private void ask(List<String> missing) {
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
