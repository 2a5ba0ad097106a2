/*
 * Start-up gate that runs in a fixed order: store the installed version, request five permissions,
 * check the server version once they are granted, then route to the guide, the login screen or,
 * after a server token check, the home screen. Each step starts only from the callback of the one
 * before it. A newer server version stops the chain at the update dialog. Version data and the
 * auth token pass through AppPreferences and static SelectionState fields.
 */
package calsalin.dfjk.laoshe.webapp.ui.main;

import android.Manifest;
import android.coamctech.library.permissionck.PermissionCheck;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.AppVersionBean;
import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.settings.UpdateDialog;
import calsalin.dfjk.laoshe.webapp.ui.login.LoginNewAccAct;

import com.alibaba.fastjson.JSON;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.AppMode;
import com.fenbelix.sdk.common.BasePermissionActivity;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.common.storage.StoragePaths;
import com.fenbelix.sdk.utils.httpcallback.ApiCallback;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MessageDialog;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.doc.FileUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LoadingAct extends BasePermissionActivity {

    /**
     * Requested together in initViews; the explanation dialogs below ask again for either one
     * permission or the whole declined set.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Mode 2 is set before super.onCreate, so setup inside that call already sees it.
        AppMode.getInstance().setMode(2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading_main;
    }

    @Override
    public void initViews() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            AppPreferences.setVersion(packInfo.versionCode);
            String versionName = packInfo.versionName;
            // Only the part before the last dot is stored: "2.3.1" gives "2.3"; a name with no dot
            // stores nothing, leaving the saved name unchanged.
            if (versionName.contains(".")) {
                AppPreferences.setVersionName(versionName.substring(0, versionName.lastIndexOf(".")));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs last so the version code is already stored if the permission callbacks lead
        // straight to the version comparison.
        permissionCheck.request(permissions);
    }

    @Override
    public void widgetOnClick(View v) {

    }

    private void checkAppVersion() {
        OkHttpUtils.post("https://app.loanservice.example/bxloan-manager/freeVisit/getOriginalVersion").tag(LoadingAct.this).execute(new LoadingDialogCallback<AppVersionBean>(LoadingAct.this, AppVersionBean.class, false, false) {
            @Override
            public void onSuccess(boolean isFromCache, AppVersionBean bean, Request request, @Nullable Response response) {
                // The server code is kept in the static SelectionState field, and an existing APK
                // directory is deleted whatever the comparison result.
                SelectionState.serverVersionCode = bean.getAndroidVersionCode();
                if (FileUtils.fileExists(StoragePaths.APK_DIR))
                    FileUtils.deletePath(StoragePaths.APK_DIR);
                // Update only when the installed code is lower: installed 12 against server 13
                // shows the dialog and stops here; 13 against 13 clears the stored APK name and
                // goes on to navigateNext.
                if (AppPreferences.getVersion() < bean.getAndroidVersionCode()) {
                    UpdateDialog.getInstance(activity).show(bean);
                } else {
                    AppPreferences.setApkName("");
                    navigateNext();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // A failed version check skips the first-run and token checks and goes straight to
                // the login screen.
                startActivity(new Intent(LoadingAct.this.activity, LoginNewAccAct.class));
                AppPreferences.setApkName("");
            }
        });
    }

    private void verifyLogin(String token) {
        OkHttpUtils.post("https://app.loanservice.example/bxloan-manager/client/verifyLogin")
                .tag(LoadingAct.this)
                .params("x-auth-token", token).execute(new ApiCallback() {
            @Override
            public Object convertSuccess(Response response) throws Exception {
                // Routing happens here in the converter, so onSuccess gets null and has nothing to
                // do; finish() runs whenever the body parses as JSON.
                String result = response.body().string();
                JSONObject json = new JSONObject(result);
                // A missing code reads as 0. Code 1 opens login with isExpire; code 0 with data
                // saves the user and opens home; code 0 without data, or any other code, opens
                // nothing before finish().
                int code = json.optInt("code", 0);
                String data = json.optString("data", "");
                if (code == 1) {
                    startActivity(new Intent(LoadingAct.this.activity, LoginNewAccAct.class).putExtra("isExpire", true));
                } else if (code == 0) {
                    if (!TextUtils.isEmpty(data)) {
                        AppPreferences.setLoginInfo(JSON.parseObject(data, UserLogin.class));
                        startActivity(new Intent(LoadingAct.this.activity, HomeAct.class));
                    }
                }
                finish();
                return null;
            }

            @Override
            public void onSuccess(boolean isFromCache, Object o, Request request, @Nullable Response response) {

            }

            @Override
            public void onError(boolean isFromCache, @Nullable Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                startActivity(new Intent(LoadingAct.this.activity, LoginNewAccAct.class));
                // Any request failure is handled like an expired login: the login screen plus the
                // expiry toast.
                ToastUtil.show(activity, "登录信息已过期，请重新登录！");
                cancelRequests();
            }
        });
    }

    private void navigateNext() {
        String token = AppPreferences.getToken();
        // A first-run flag that was never set (null) counts as a first run, so an unset flag leads
        // to the guide before any token check.
        if (AppPreferences.isFirstRun() == null || AppPreferences.isFirstRun()) {
            startActivity(new Intent(this.activity, GuideActivity.class));
            cancelRequests();
        } else if (!TextUtils.isEmpty(token)) {
            // The token is also kept in SelectionState.authToken before it is verified.
            SelectionState.authToken = token;
            verifyLogin(token);
        } else {
            startActivity(new Intent(this.activity, LoginNewAccAct.class));
            cancelRequests();
        }
    }

    @Override
    public void onPermissionGranted(PermissionCheck permissionCk, String[] permissions) {
        // The version check that starts navigation runs only from here.
        checkAppVersion();
    }

    @Override
    public void onPermissionDeclined(PermissionCheck permissionCk, String[] permissions) {

    }

    @Override
    public void onPermissionNeedExplanation(PermissionCheck permissionCk, final String permission) {
        // Explains one permission; the confirm button asks for it again, the other button calls
        // cancelRequests.
        new MessageDialog.Builder(this)
                .setItems(getString(R.string.permission_desc))
                .setTitle(getString(R.string.warm_prompt))
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRequests();
                    }
                })
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionCheck.requestAfterExplanation(permission);
                    }
                })
                .setCancelable(false)
                .create();
    }

    @Override
    public void onPermissionReallyDeclined(PermissionCheck permissionCk, final String[] permissions) {
        // Same dialog for permissions declined for good; confirm asks again for the whole declined
        // array.
        new MessageDialog.Builder(this)
                .setItems(getString(R.string.permission_desc))
                .setTitle(getString(R.string.warm_prompt))
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRequests();
                    }
                })
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionCheck.requestAfterExplanation(permissions);
                    }
                })
                .setCancelable(false)
                .create();
    }

}
