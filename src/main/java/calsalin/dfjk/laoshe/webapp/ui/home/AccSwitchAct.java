/*
 * Lists every organisation reachable from the stored login, grouped under sticky headers per
 * account, and logs in again to the one the user taps. initViews flattens each account's org list
 * into one list and preselects the org matching the current org id. onItemClick moves the
 * selection and calls switchAccount. A successful reply replaces the stored login, is handed back
 * to the caller, and closes the screen.
 */
package calsalin.dfjk.laoshe.webapp.ui.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.AccSwitchAdp;
import calsalin.dfjk.laoshe.webapp.entitys.Org;
import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 账户切换
 *
 */
public class AccSwitchAct extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private AccSwitchAdp adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.acc_switch_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("切换机构");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        try {
            // A missing stored login, or an account whose org list is null, throws inside this
            // block and lands in the catch, which shows state 2 as for an empty list.
            UserLogin userLogin = AppPreferences.getLoginInfo();
            List<UserLogin.Orgs> multiAccounts = userLogin.getMultiAccounts();
            if (multiAccounts == null || multiAccounts.isEmpty()) {
                mMultiStateView.setViewState(2);
            }else {
                List<Org> orgs = new ArrayList<>();
                // position is the org's index in the flat list; selectedPosition stays -1 when no
                // org matches the logged-in org id, and is passed on as is.
                int position = 0, selectedPosition = -1;
                for (int i = 0, len = multiAccounts.size(); i < len; i++) {
                    UserLogin.Orgs multiAccount = multiAccounts.get(i);
                    List<Org> accountOrgs = multiAccount.getOrg();
                    for (Org org : accountOrgs) {
                        // Each org carries its account's login name, which onItemClick later sends
                        // as logname, and the account's 1-based index as header id; for example,
                        // orgs of the third account get "3".
                        org.setStackHeadName(multiAccount.getLogname());
                        org.setStackHeadId("" + (i + 1));
                        orgs.add(org);
                        // 当前登录机构的位置
                        if (userLogin.getOrgid().equals(org.getOrgId())) {
                            selectedPosition = position ;
                        }
                        position += 1;
                    }
                }
                adapter = new AccSwitchAdp(this, orgs);
                adapter.setSelectedPosition(selectedPosition);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(adapter);
                StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
                mRecyclerView.addItemDecoration(headersDecoration);
                adapter.setOnItemClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMultiStateView.setViewState(2);
        }
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            // cancelRequests comes from the base class; switchAccount tags its request with this
            // activity.
            case R.id.title_simple_leftLayout:// 返回
                cancelRequests();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The highlight moves before the request is sent, so it stays on the tapped org even when
        // the login does not succeed.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        Org item = adapter.getItem(position);
        // 1、切换账户重新请求登录接口
        switchAccount(item.getStackHeadName(), item.getOrgId());

    }

    /**
     * 账号切换
     */
    private void switchAccount(String logname, String orgid) {
        OkHttpUtils.post("https://app.lending.example/loan-manager/client/login").tag(this)
                .params("logname", logname)
                .params("orgid", orgid)
                .execute(new LoadingDialogCallback<UserLogin>(this, UserLogin.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, UserLogin userLogin, Request request, Response response) {
                        // Only a non-null reply with state code "1001" is acted on; anything else
                        // leaves the stored login unchanged and the activity open.
                        if (userLogin != null && "1001".equals(userLogin.getLoginStateCode())) {
                            AppPreferences.setLoginInfo(userLogin);
                            // HomeFra reads this UserLogin from the "data" extra in
                            // onActivityResult to update its title and reload statistics.
                            setResult(100, new Intent().putExtra("data", userLogin));
                            finish();
                        }
                    }
                });
    }

}
