/*
 * Base screen that gates every subclass on the app mode, then sets the layout, binds views with
 * ButterKnife and calls initViews, in that order. It registers itself with AppManager, turns
 * clicks into widgetOnClick, shows and hides one lazily created LoadingDialog from any thread, and
 * routes the back key to cancelRequests. On destroy it runs an optional callback, dismisses the
 * dialog if it is showing and asks OkHttpUtils to cancel work tagged with this activity.
 */
package com.fenbelix.sdk.common;

import android.coamctech.library.wlog.WLog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.R;
import com.fenbelix.sdk.app.WebApplication;
import com.fenbelix.sdk.widget.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context activity;
    protected Context appContext;
    /**
     * Created on the first showLoadingDialog call and reused afterwards; null until then.
     */
    public LoadingDialog loadingDialog;

    private DestroyCallback destroyCallback = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any mode other than 2, including the default 1, finishes the activity at once, so no
        // layout, registration or initViews happens.
        if (AppMode.getInstance().getMode() == 2) {
            appContext = WebApplication.getInstance();
            activity = this;
            AppManager.getInstance().addActivity(this);
            // A zero id only logs a warning; initViews still runs with no layout set.
            if (getLayoutId() != 0) {
                setContentView(getLayoutId());
            } else {
                WLog.w("You should return a right contentView layout resource Id");
            }
            // Runs after setContentView, so ButterKnife-bound fields are already filled.
            initViews();
        } else {
            finish();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding inside this override means a subclass that calls setContentView itself also gets
        // its views bound.
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    public abstract void widgetOnClick(View view);

    public abstract void initViews();

    @Override
    public void onClick(View view) {
        widgetOnClick(view);
    }

    @Override
    protected void onDestroy() {
        if (destroyCallback != null) {
            // Called before super.onDestroy and before the dialog and pending requests are cleaned
            // up.
            destroyCallback.onDestroy();
        }
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        activity = null;
        // Uses this activity as the tag, so only requests tagged with it are targeted.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void showLoadingDialog(final Context context, final String message) {
        // Posted to the UI thread so it can be called from background callbacks; the context and
        // message are used only when the dialog is first created, so a later call with a different
        // message shows the first text again.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    if (null == loadingDialog) {
                        loadingDialog = new LoadingDialog(context);
                        if (!TextUtils.isEmpty(message)) {
                            loadingDialog.setMessage(message);
                        }
                    }
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * 对话框(默认)
     */
    public void showLoading(final Context context) {
        if (context != null) {
            // Uses the R.string.loading text, which applies only if no dialog exists yet because
            // the dialog is reused.
            showLoadingDialog(context, getResources().getString(R.string.loading));
        }
    }


    public void hideLoading() {

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    // Skipped while finishing; onDestroy then dismisses a dialog that is still
                    // showing.
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });

    }

    public void cancelRequests() {
        // Hands this activity to AppManager.finishActivity; this is what the back key triggers.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Consumes the back key on ACTION_DOWN so the default back handling does not also
                // run.
                cancelRequests();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    public void setDestroyCallback(DestroyCallback destroyCallback) {
        // A null argument is ignored, so a callback once set cannot be cleared this way.
        if (destroyCallback != null) {
            this.destroyCallback = destroyCallback;
        }
    }

    /**
     * 类似onDestroy()的监听类
     */
    public interface DestroyCallback {
        void onDestroy();
    }
}
