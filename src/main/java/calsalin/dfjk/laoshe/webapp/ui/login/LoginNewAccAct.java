/*
 * Collects a staff number and password, checks them locally, then posts them to the portal login
 * endpoint and routes the user based on the reply. widgetOnClick copies both inputs into account
 * and password and rejects bad input. Only then does it call login, which reads those same fields.
 * On success the token and login info are stored. State code 1001 then opens UpdatePasdAct or
 * HomeAct, code 1002 hands the account list to LoginSecondAct, and in both cases this screen
 * finishes. A failed request clears only the password box.
 */
package calsalin.dfjk.laoshe.webapp.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.main.HomeAct;
import calsalin.dfjk.laoshe.webapp.ui.mine.UpdatePasdAct;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.PasswordUtil;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginNewAccAct extends BaseActivity {


    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.login_acc)
    EditText mLoginAcc;
    @BindView(R.id.login_pwd)
    EditText mLoginPwd;
    @BindView(R.id.login_tv)
    TextView mLoginTv;

    /**
     * Snapshot of the inputs taken on each tap of the login button; login reads these fields
     * rather than the EditTexts, so it must run after widgetOnClick fills them.
     */
    private String account;
    private String password;


    @Override
    protected int getLayoutId() {
        return R.layout.login_newacc_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("登录");
        mTitleView.setMainTextColor(getResources().getColor(R.color.login_title_color));
        // Alpha 0 hides the title bar's background while its title text stays visible.
        mTitleView.getBackground().setAlpha(0);
        ViewUtils.setOnClickListener(this, mLoginTv);
        // The extra defaults to false, so the expiry toast appears only when the caller explicitly
        // set isExpire to true.
        boolean isExpire = getIntent().getBooleanExtra("isExpire", false);
        if (isExpire)
            ToastUtil.show(activity, "登录信息已过期，请重新登录！");
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                account = mLoginAcc.getText().toString();
                password = mLoginPwd.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(this, "请输入工号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, "请输入密码");
                    return;
                }
                // Length counts Java chars: a 5-char password stops here, a 19-char one stops at
                // the next check, and 6 through 18 reach login.
                if (password.length() < 6) {
                    ToastUtil.show(this, "密码长度不能小于6位");
                    return;
                }
                if (password.length() > 18) {
                    ToastUtil.show(this, "密码长度不能大于18位");
                    return;
                }
                login();
                break;
        }
    }

    private void login() {
        // Taken from the plain text before encoding, e.g. typing 111111 makes this true. It is
        // final so the anonymous callback can read it, and it decides between UpdatePasdAct and
        // HomeAct or is forwarded to LoginSecondAct.
        final boolean isinitialPassword = TextUtils.equals("111111", password);
        // The request is tagged with this activity, and the password is sent only in its
        // PasswordUtil.encode form.
        OkHttpUtils.post("https://app.lending.example/bxloan-manager/client/portalLogin")
                .tag(this)
                .params("empnum", account)
                .params("logpass", PasswordUtil.encode(password))
                .execute(new LoadingDialogCallback<UserLogin>(this, UserLogin.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, UserLogin userLogin, Request request, Response response) {
                        // A null body does nothing: no token is saved, no navigation happens and
                        // this screen stays open.
                        if (userLogin != null) {
                            // The token is written to the in-memory SelectionState and to
                            // AppPreferences before branching, so it is stored even for a state
                            // code that matches neither branch below.
                            SelectionState.authToken = userLogin.getX_auth_token();
                            AppPreferences.setToken(userLogin.getX_auth_token());
                            AppPreferences.setLoginInfo(userLogin);
                            // Any code other than 1001 or 1002 stores the login but leaves the
                            // user on this screen.
                            if ("1001".equals(userLogin.getLoginStateCode())) {
                                if (isinitialPassword) {
                                    Intent intent = new Intent(LoginNewAccAct.this.activity, UpdatePasdAct.class);
                                    startActivity(intent);
                                    ToastUtil.show(LoginNewAccAct.this.activity, "密码为初始密码，请修改密码并重新登录！");
                                } else
                                    startActivity(new Intent(LoginNewAccAct.this.activity, HomeAct.class));
                                // Finishing removes the login screen so Back from the next screen
                                // does not return to it.
                                finish();
                            } else if ("1002".equals(userLogin.getLoginStateCode())) {
                                // LoginSecondAct cannot recompute the initial-password flag
                                // because it never sees the password, so the flag travels with the
                                // account list, which is read back there as an ArrayList.
                                Intent intent = new Intent(LoginNewAccAct.this.activity, LoginSecondAct.class)
                                        .putExtra("orgs", userLogin.getMultiAccounts())
                                        .putExtra("isinitialPassword", isinitialPassword);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // super.onError runs first so the base callback's own error handling is
                        // kept; the staff number stays filled in for a retry.
                        mLoginPwd.setText("");
                    }
                });

    }
}
