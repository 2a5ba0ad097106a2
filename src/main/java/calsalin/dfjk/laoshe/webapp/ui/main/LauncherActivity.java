/*
 * Splash screen: 100 ms after its views are set up, it opens the web-view route through ARouter,
 * passing the login page URL as "url", and then calls cancelRequests.
 */
package calsalin.dfjk.laoshe.webapp.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenbelix.sdk.common.AppMode;
import com.fenbelix.sdk.common.BaseActivity;

public class LauncherActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build("/webapp/webview_activity")
                        .withString("url", "https://app.loanservice.example/login")
                        .navigation(activity);
                cancelRequests();
            }
        }, 100);
    }

    @Override
    public void widgetOnClick(View v) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Mode 2 is set before super.onCreate, so any base-class setup inside that call already
        // sees it.
        AppMode.getInstance().setMode(2);
        super.onCreate(savedInstanceState);
    }

}
