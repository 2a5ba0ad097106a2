/*
 * Wraps a JSON request with a loading dialog and error toasts. The dialog is built in the
 * constructor when showDialog is true and shown in onBefore if it is not already visible. onAfter
 * dismisses it 400 ms later, and a BaseActivity host also dismisses it on destroy. Toasts come
 * from onError and onBusinessError, each gated by showErrorToast.
 */
package com.fenbelix.sdk.utils.httpcallback;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.R;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.widget.LoadingDialog;
import com.fenbelix.sdk.widget.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 加载JSON数据时显示LoadingDialog
 */
public abstract class LoadingDialogCallback<T> extends JsonResponseCallback<T> {
    private FragmentActivity activity = null;
    private boolean showDialog = true;
    private boolean showErrorToast = true;
    private LoadingDialog loadingDialog;
    private String loadingMessage;

    public LoadingDialogCallback(FragmentActivity activity, Class<T> tClass) {
        // By default both the dialog and the error toasts are on, with the default loading text.
        this(activity, tClass, null);
    }

    public LoadingDialogCallback(FragmentActivity activity, Class<T> tClass, String loadingTxt) {
        this(activity, tClass, true, true, loadingTxt);
    }

    public LoadingDialogCallback(FragmentActivity activity, Class<T> tClass, boolean showDialog, boolean showErrorToast) {
        this(activity, tClass, showDialog, showErrorToast, null);
    }

    /**
     * 异步加载对话框将会在创建回调对象中开始生成
     * @param showDialog 是否显示加载中对话框
     * @param showErrorToast 是否显示错误提示框
     * @param loadingTxt 当显示加载中对话框时的提示语，为空时使用默认提示语
     */
    public LoadingDialogCallback(FragmentActivity activity, Class<T> tClass, boolean showDialog, boolean showErrorToast, String loadingTxt) {
        super(tClass);
        this.activity = activity;
        loadingMessage = loadingTxt;
        this.showDialog = showDialog;
        this.showErrorToast = showErrorToast;
        // The dialog exists only if showDialog was true at construction; every later dialog call
        // checks for null.
        if (this.showDialog) {
            initLoadingDialog();
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog(activity);
        // A null or empty loadingTxt falls back to the R.string.loading resource.
        loadingDialog.setMessage(TextUtils.isEmpty(loadingMessage)?activity.getString(R.string.loading):loadingMessage);
        // Only BaseActivity hosts get the destroy hook, which dismisses a dialog that is still
        // showing.
        if(activity instanceof BaseActivity){
            ((BaseActivity) activity).setDestroyCallback(new BaseActivity.DestroyCallback() {
                @Override
                public void onDestroy() {
                    if(loadingDialog !=null && loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onBefore(com.gbwl.library.okhttputils.request.BaseRequest post) {
        super.onBefore(post);
        if (showDialog && loadingDialog!=null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        super.onError(isFromCache, call, response, e);
        if (showErrorToast){
            // A business error reaches here as the BaseException thrown by convertSuccess, so its
            // message is shown as is. Other failures show network_is_error when call is null and
            // service_is_error otherwise.
            if(  e instanceof BaseException){
                ToastUtil.show(activity, e.getMessage());
            } else{
                ToastUtil.show(activity, call==null?activity.getString(R.string.network_is_error):activity.getString(R.string.service_is_error));
            }
        }

    }

    @Override
    public void onBusinessError(boolean success, final String message) {
        if (showErrorToast)
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(OkHttpUtils.getContext(), TextUtils.isEmpty(message) ? LoadingDialogCallback.this.activity.getString(R.string.service_is_error) : message);
                }
            });
    }

    @Override
    public void onAfter(final boolean isFromCache, T t, Call call, Response response, Exception e) {
        // new Handler() binds to the looper of the thread calling onAfter. The dismiss is skipped
        // if the activity is already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showDialog && loadingDialog!=null&&loadingDialog.isShowing() && !activity.isFinishing())
                    loadingDialog.dismiss();
            }
        }, 400);
    }

}
