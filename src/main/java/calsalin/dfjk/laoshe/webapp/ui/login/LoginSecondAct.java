/*
 * Second login step for a user whose first login returned several accounts: the user picks one
 * account and one organisation, which are then posted to the login endpoint. initViews turns the
 * orgs extra into accountCodes. Choosing an account fires onItemSelected, which rebuilds orgCodes
 * from that account's organisations, and the org spinner opens only once orgCodes has entries. The
 * button checks both choices before calling loginWithOrg, which on state code 1001 opens
 * UpdatePasdAct or HomeAct according to the flag passed from the first screen. The title's right
 * text and the Back key both raise a confirm dialog whose positive button runs logout.
 */
package calsalin.dfjk.laoshe.webapp.ui.login;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.AppVersionBean;
import calsalin.dfjk.laoshe.webapp.entitys.Org;
import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.main.HomeAct;
import calsalin.dfjk.laoshe.webapp.ui.mine.UpdatePasdAct;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.AppManager;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MessageDialog2;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginSecondAct extends BaseActivity implements SpinnerView.OnItemSelectListener {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.login_orgacc)
    SpinnerView mOrgAcc;
    @BindView(R.id.login_org)
    SpinnerView mOrg;
    @BindView(R.id.login_btn)
    TextView mBtn;


    /**
     * accountCodes[i] is built from orgs[i] in the same order, so a position in one is valid in
     * the other; orgCodes stays null until an account is chosen.
     */
    private ArrayList<Code> accountCodes, orgCodes;
    private ArrayList<UserLogin.Orgs> orgs;
    private String selectedAccount;
    private String selectedOrgCode;
    /**
     * Carried over from LoginNewAccAct, since this screen never sees the password.
     */
    private boolean initialPassword;


    @Override
    protected int getLayoutId() {
        return R.layout.login_second_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("选择机构");
        mTitleView.setMainTextColor(getResources().getColor(R.color.login_title_color));
        mTitleView.getBackground().setAlpha(0);
        mTitleView.setRightText("退出");
        // Clicks on the right text reach widgetOnClick, where the title_simple_rightLayout case
        // opens the exit dialog.
        mTitleView.setRightClickListener(this);
        mTitleView.setRightTextColor(getResources().getColor(R.color.blue_deep_color));
        SpannableString spannableOrgAcc = new SpannableString("选择账号");
        mOrgAcc.setHint(spannableOrgAcc);
        SpannableString spannableOrg = new SpannableString("选择机构");
        mOrg.setHint(spannableOrg);
        // If the extra is absent, orgs is null and the loop below throws inside the try, so the
        // user gets the error toast and empty account choices.
        orgs = (ArrayList<UserLogin.Orgs>) getIntent().getSerializableExtra("orgs");
        initialPassword = getIntent().getBooleanExtra("isinitialPassword", false);
        ViewUtils.setOnClickListeners(this, new View[]{mOrgAcc, mOrg, mBtn});
        // Only the account spinner reports selections; the org choice is read directly when the
        // button is tapped.
        mOrgAcc.setOnItemSelect(this);
        try {
            //账号的下拉框内容
            accountCodes = new ArrayList<>();
            for (UserLogin.Orgs o : orgs) {
                Code code = new Code();
                code.setLabel(o.getLogname());
                accountCodes.add(code);
            }
            // With exactly one account it is preselected, so the user need not open the list.
            if (accountCodes.size() == 1) {
                mOrgAcc.setCurrCode(accountCodes.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "出现未知错误，请退出后重新登录。");
        }

    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.login_orgacc:
                // The account items are supplied again on every tap of the spinner.
                mOrgAcc.setItems(accountCodes);
                break;
            case R.id.login_org:
                // Until an account that has organisations is chosen, tapping the org spinner does
                // nothing.
                if (orgCodes == null || orgCodes.isEmpty())
                    return;
                mOrg.setItems(orgCodes);
                break;
            case R.id.login_btn:
                // The account is checked by its label (the logname) and the org by its value,
                // which onItemSelected set to the orgId.
                selectedAccount = mOrgAcc.getSelectName();
                selectedOrgCode = mOrg.getSelectCode();
                if (TextUtils.isEmpty(selectedAccount)) {
                    ToastUtil.show(this, "请选择账号");
                    break;
                }
                if (TextUtils.isEmpty(selectedOrgCode)) {
                    ToastUtil.show(this, "请选择机构");
                    break;
                }
                loginWithOrg();
                break;
            case R.id.title_simple_rightLayout:
                showExitDialog();
                break;
        }
    }

    @Override
    public void onItemSelected(String name, View v) {
        if (accountCodes == null || accountCodes.isEmpty())
            return;
        //二级框值的变化
        orgCodes = new ArrayList<>();
        // The spinner's current Code is located in accountCodes and that position is reused in
        // orgs, relying on both lists sharing the same order.
        int index = accountCodes.indexOf(mOrgAcc.getCurrCode());
        List<Org> accountOrgs = orgs.get(index).getOrg();
        if (accountOrgs == null || accountOrgs.isEmpty()) {
            ToastUtil.show(this, "该账户下没有机构信息！");
            return;
        }
        for (Org org : accountOrgs) {
            Code code = new Code();
            code.setLabel(org.getOrgName());
            code.setValue(org.getOrgId());
            orgCodes.add(code);
        }
        // A single organisation is preselected. With several, the previous org choice is cleared
        // only when there is more than one account.
        if (accountOrgs.size() == 1) {
            mOrg.setCurrCode(orgCodes.get(0));
        } else {
            if (accountCodes.size() > 1)
                mOrg.clear();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loginWithOrg() {
        // Sends only the chosen logname and orgid as parameters.
        OkHttpUtils.post("https://app.lending.example/bxloan-manager/client/login")
                .tag(this)
                .params("logname", selectedAccount)
                .params("orgid", selectedOrgCode)
                .execute(new LoadingDialogCallback<UserLogin>(this, UserLogin.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, UserLogin userLogin, Request request, Response response) {
                        // Every reply, including one whose state code is not 1001, is passed to
                        // setLoginInfo before the checks below.
                        AppPreferences.setLoginInfo(userLogin);
                        if (userLogin != null && "1001".equals(userLogin.getLoginStateCode())) {
                            if (initialPassword) {
                                Intent intent = new Intent(LoginSecondAct.this.activity, UpdatePasdAct.class);
                                startActivity(intent);
                                ToastUtil.show(LoginSecondAct.this.activity, "密码为初始密码，请修改密码并重新登录！");
                            } else
                                startActivity(new Intent(LoginSecondAct.this.activity, HomeAct.class));
                            finish();
                        }
                    }
                });
    }

    /**
     * Success and failure both clear the in-memory token and the saved login info, then hand off
     * to AppManager.logout, so the local session ends even if the server call fails. The
     * AppVersionBean body is ignored.
     */
    public void logout() {
        OkHttpUtils.post("https://app.lending.example/bxloan-manager/client/logout")
                .tag(this)
                .execute(new LoadingDialogCallback<AppVersionBean>(this, AppVersionBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, AppVersionBean appVersionBean, Request request, @Nullable Response response) {
                        SelectionState.authToken = null;
                        AppPreferences.clearLoginInfo();
                        AppManager.getInstance().logout(LoginSecondAct.this.activity);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        SelectionState.authToken = null;
                        AppPreferences.clearLoginInfo();
                        AppManager.getInstance().logout(LoginSecondAct.this.activity);
                    }
                });
    }

    private void showExitDialog() {

        // Runs logout only from the positive button; dismissing the dialog keeps the user on this
        // screen.
        new MessageDialog2.MessageDialogBuilder(this)
                .setBackgroundRes(R.drawable.dialog_exit_bg)
                .setConfirmTextColor(getResources().getColor(R.color.mine_exit_dialog_color))
                .setTitle("确认要退出登录吗?")
                .setIcon(R.drawable.dialog_exit)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginSecondAct.this.logout();
                    }
                }).create();
    }

    /**
     * Back on ACTION_DOWN is consumed and replaced by the exit prompt instead of the default back
     * handling; other keys and actions fall through to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /* 判断按键码若按下的是BACK键 */
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
