/*
 * Lets a signed-in user change the login password: the button handler checks the three entered
 * values in a fixed order, stops at the first failure with a toast, then posts the old and new
 * password. On success logout runs, which clears stored login data, opens the login screen and
 * finishes every open activity, whether or not the server logout succeeds.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.AppVersionBean;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.login.LoginNewAccAct;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.AppManager;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 修改登录密码
 */
public class UpdatePasdAct extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by UpdatePasdActUnbinder from these ids before initViews runs.
     */
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.update_pasd_old)
    EditText mOldPwd;
    @BindView(R.id.update_pasd_new)
    EditText mNewPwd;
    @BindView(R.id.update_pasd_confrim)
    EditText mConfrimPwd;
    @BindView(R.id.update_pasd_btn)
    TextView mBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_update_pasd;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("修改登录密码");
        mTitleView.setLeftClickListener(this);
        mTitleView.setLeftImageResource(R.drawable.title_back);
        // Alpha 0 makes the title bar's background fully transparent while its title and back
        // image stay visible.
        mTitleView.getBackground().setAlpha(0);
        ViewUtils.setOnClickListeners(this, mBtn);
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.update_pasd_btn:
                String oldPwd = mOldPwd.getText().toString();
                String newPwd = mNewPwd.getText().toString();
                String confrimPwd = mConfrimPwd.getText().toString();
                // Checks run in order, each returning after its toast: old, new and confirm empty;
                // new or confirm shorter than 6; longer than 18; new differs from confirm; then
                // the weakness test.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtil.show(this, "原密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    ToastUtil.show(this, "新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(confrimPwd)) {
                    ToastUtil.show(this, "请再次确认密码");
                    return;
                }
                // Lengths 6 through 18 pass both bounds; for example abc12 (5 characters) stops
                // here and abc123 (6) goes on.
                if (newPwd.length() < 6 || confrimPwd.length() < 6) {
                    ToastUtil.show(this, "密码长度不能小于6位");
                    return;
                }
                if (newPwd.length() > 18 || confrimPwd.length() > 18) {
                    ToastUtil.show(this, "密码长度不能大于18位");
                    return;
                }
                // Exact, case-sensitive comparison: Abc123 and abc123 count as different.
                if (!newPwd.equals(confrimPwd)) {
                    ToastUtil.show(this, "两次输入的密码不一致");
                    return;
                }
                // Rejected when isWeakPassword returns true for the new password; the message asks
                // for both digits and letters.
                if (NetworkUtils.isWeakPassword(newPwd)) {
                    ToastUtil.show(this, "密码必须包含数字和字母");
                    return;
                }
                updatePassword(oldPwd, newPwd);
                break;
        }
    }

    /**
     * The old and new password go as the form fields oldPassword and newPassword; no onError is
     * overridden, so a failed change navigates nowhere and leaves only the callback's default
     * handling.
     */
    private void updatePassword(String oldPwd, String newPwd) {
        OkHttpUtils.post("https://app.loan-service.example/bxloan-manager/client/updatePassword")
                .tag(UpdatePasdAct.this)
                .params("oldPassword", oldPwd)
                .params("newPassword", newPwd)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String s, Request request, Response response) {
                        // A successful change is followed straight by logout, so the session ends
                        // and the login screen opens.
                        ToastUtil.show(UpdatePasdAct.this, "修改密码成功，请重新登录");
                        logout();
                    }
                });
    }


    /**
     * 退出登陆请求
     */
    public void logout() {
        OkHttpUtils.post("https://app.loan-service.example/bxloan-manager/client/logout")
                .tag(UpdatePasdAct.this)
                .execute(new LoadingDialogCallback<AppVersionBean>(this, AppVersionBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, AppVersionBean data, Request request, @Nullable Response response) {
                        AppPreferences.clearLoginInfo();
                        startActivity(new Intent(UpdatePasdAct.this, LoginNewAccAct.class));
                        // Unlike MineFra's logout, this finishes every activity AppManager holds,
                        // not just the current one, after starting the login screen.
                        AppManager.getInstance().finishAllActivity();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);
                        // The error path does the same local sign-out after the parent's error
                        // handling, so a failed server logout still drops the stored login.
                        AppPreferences.clearLoginInfo();
                        startActivity(new Intent(UpdatePasdAct.this, LoginNewAccAct.class));
                        AppManager.getInstance().finishAllActivity();
                    }


                });
    }
}
