/*
 * Screen for handing an order over to another manager. initViews reads the order id, a manager id
 * and the serialized order summary from the launching Intent. It renders the summary's date,
 * amount and up to three properties, then posts for the manager list. The list fills a
 * single-selection adapter under one sticky header; the first entry is preselected and taps
 * replace the choice held in selectedOrg. The submit button either reloads managers when nothing
 * is selected, or posts the order id with the chosen manager's id and toasts on success.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.AccSwitchAdp;
import calsalin.dfjk.laoshe.webapp.entitys.ManagerBean;
import calsalin.dfjk.laoshe.webapp.entitys.Org;
import calsalin.dfjk.laoshe.webapp.entitys.WaitInvestListBean;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 转单页面
 */

public class TransferOrderAct extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.transfer_order_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.waitinvest_date_tv)
    TextView mWaitinvestTv;
    @BindView(R.id.waitinvest_orderamt_tv)
    TextView mOrderAmtTv;
    @BindView(R.id.house_type_tv1)
    TextView mHouseTypeTv1;
    @BindView(R.id.house_type_tv2)
    TextView mHouseTypeTv2;
    @BindView(R.id.house_type_tv3)
    TextView mHouseTypeTv3;
    @BindView(R.id.house_info_rl1)
    RelativeLayout mHouseInfoRl1;
    @BindView(R.id.house_info_rl2)
    RelativeLayout mHouseInfoRl2;
    @BindView(R.id.house_info_rl3)
    RelativeLayout mHouseInfoRl3;
    @BindView(R.id.house_info_tv1)
    TextView mHouseInfoTv1;
    @BindView(R.id.house_info_tv2)
    TextView mHouseInfoTv2;
    @BindView(R.id.house_info_tv3)
    TextView mHouseInfoTv3;
    /**
     * Created empty in initViews and refilled on every successful manager load.
     */
    private AccSwitchAdp accAdapter;
    /**
     * Manager currently chosen; null until a load returns a non-empty list, which is what the
     * submit button checks before posting.
     */
    private Org selectedOrg;
    private String orderId;  //订单的id
    private String managerId; //经理的id
    /**
     * Order summary passed in as the "data" extra; replaced by an empty placeholder when absent so
     * the display code can still call its getters.
     */
    private WaitInvestListBean.WaitInvestList waitInvest;

    @Override
    protected int getLayoutId() {
        return R.layout.project_transfer_order_main;
    }


    @Override
    public void initViews() {
        mTitleView.setMainTitle("转单");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        ViewUtils.setOnClickListenersById(this, getContentView(), R.id.transfer_order_btn);
        ViewUtils.setViewsGone(true, findViewById(R.id.waitinvest_state_iv));
        orderId = getIntent().getStringExtra("orderId");
        managerId = getIntent().getStringExtra("managerId");
        waitInvest = (WaitInvestListBean.WaitInvestList) getIntent().getSerializableExtra("data");
        accAdapter = new AccSwitchAdp(this, new ArrayList<Org>());
        accAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(accAdapter);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(accAdapter);
        mRecyclerView.addItemDecoration(headersDecoration);
        // waitInvest has to be read from the Intent before this call, since showHouseInfo renders
        // it.
        showHouseInfo();
        loadManagers();
    }

    /**
     * 展示房产信息
     */
    private void showHouseInfo() {
        // A missing extra gets a placeholder with an empty house list, so the size checks below
        // skip every house row.
        if (waitInvest == null) {
            waitInvest = new WaitInvestListBean.WaitInvestList();
            waitInvest.setHouseList(new ArrayList<WaitInvestListBean.WaitInvestList.HouseList>());
        }
        mWaitinvestTv.setText(DateUtils.formatDate(waitInvest.getOrderDiligenceTime(), "yyyy/MM/dd HH:mm:ss"));
        // Builds the HTML color from the color resource: for an opaque value such as 0xFFFF8800,
        // %X yields FFFF8800 and substring(2) drops the alpha byte, leaving FF8800 for the font
        // tag.
        String colorRes = String.format("%X", getResources().getColor(R.color.orange_color));
        colorRes = colorRes.substring(2);
        // The amount sits inside the colored font span, and the unit 万 follows in the default
        // color.
        mOrderAmtTv.setText(Html.fromHtml(String.format("<font color=\"#%s\">" + waitInvest.getOrderAmt() + "</font> 万", colorRes)));


        // Up to three houses are shown, one fixed row each; a missing plate or community level
        // prints as "--", so a house with neither reads "--板块--类". Rows two and three are revealed
        // only when that house exists, while row one is filled in place and left as laid out when
        // the list is empty.
        if (waitInvest.getHouseList().size() > 0) {
            String plateLevel = TextUtils.isEmpty(waitInvest.getHouseList().get(0).getPlateLevel()) ? "--" : waitInvest.getHouseList().get(0).getPlateLevel();
            String communityLevel = TextUtils.isEmpty(waitInvest.getHouseList().get(0).getCommunityLevel()) ? "--" : waitInvest.getHouseList().get(0).getCommunityLevel();
            mHouseTypeTv1.setText(plateLevel + "板块" + communityLevel + "类");
            mHouseInfoTv1.setText(waitInvest.getHouseList().get(0).getAddress());
        }
        if (waitInvest.getHouseList().size() > 1) {
            ViewUtils.setViewsGone(false, mHouseInfoRl2);
            String plateLevel = TextUtils.isEmpty(waitInvest.getHouseList().get(1).getPlateLevel()) ? "--" : waitInvest.getHouseList().get(1).getPlateLevel();
            String communityLevel = TextUtils.isEmpty(waitInvest.getHouseList().get(1).getCommunityLevel()) ? "--" : waitInvest.getHouseList().get(1).getCommunityLevel();
            mHouseTypeTv2.setText(plateLevel + "板块" + communityLevel + "类");
            mHouseInfoTv2.setText(waitInvest.getHouseList().get(1).getAddress());
        }
        if (waitInvest.getHouseList().size() > 2) {
            ViewUtils.setViewsGone(false, mHouseInfoRl3);
            String plateLevel = TextUtils.isEmpty(waitInvest.getHouseList().get(2).getPlateLevel()) ? "--" : waitInvest.getHouseList().get(2).getPlateLevel();
            String communityLevel = TextUtils.isEmpty(waitInvest.getHouseList().get(2).getCommunityLevel()) ? "--" : waitInvest.getHouseList().get(2).getCommunityLevel();
            mHouseTypeTv3.setText(plateLevel + "板块" + communityLevel + "类");
            mHouseInfoTv3.setText(waitInvest.getHouseList().get(2).getAddress());
        }
    }

    @Override
    public void widgetOnClick(View view) {
        switch (view.getId()) {
            case R.id.transfer_order_btn:
                if (selectedOrg == null) { // no manager has come yet (or none was listed): load them again
                    loadManagers();
                } else {
                    submitTransfer();
                }
                break;
            // Back only cancels this screen's pending requests here; the home icon asks for
            // confirmation through ProjectDialogs.
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // The highlight moves first and the whole list is redrawn so the old row loses its mark;
        // selectedOrg then holds the tapped manager for the next submit.
        accAdapter.setSelectedPosition(i);
        accAdapter.notifyDataSetChanged();
        selectedOrg = accAdapter.getItem(i);

    }

    /**
     * Fills the manager list and preselects the first manager (if any), so submitting works without a tap.
     */
    private void loadManagers() {
        // Each success replaces the adapter's data, so a retry from the submit button does not
        // append duplicates.
        OkHttpUtils.post("https://app.lending.example/loan-manager/diligence/managers")
                .tag(this)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        List<ManagerBean> beans = JSONArray.parseArray(data, ManagerBean.class);
                        List<Org> orgs = new ArrayList<>();
                        int position = 0;
                        // Every Org gets header id "1", which puts all managers under one sticky
                        // header; only the first carries the header name, the logged-in user's
                        // short name. For three managers, rows 0 to 2 are built and only row 0 is
                        // titled.
                        for (ManagerBean bean : beans) {
                            Org org = new Org();
                            if (position == 0) {
                                org.setStackHeadName(AppPreferences.getLoginInfo().getShortName());
                            }
                            org.setStackHeadId("1");
                            org.setOrgName(bean.getName());
                            org.setOrgId(bean.getId());
                            orgs.add(org);
                            position++;
                        }
                        accAdapter.setNewData(orgs);
                        // Highlight and selection are reset together so the marked row matches
                        // what submit will send; an empty response leaves selectedOrg null and the
                        // button falls back to reloading.
                        accAdapter.setSelectedPosition(0);
                        selectedOrg = orgs.isEmpty() ? null : orgs.get(0);
                    }
                });
    }

    /**
     * 提交转单
     */
    private void submitTransfer() {
        // Requires selectedOrg to be non-null, which widgetOnClick checks before calling.
        OkHttpUtils.post("https://app.lending.example/loan-manager/diligence/switchOrder")
                .tag(this)
                .params("orderId", orderId)
                .params("managerId", selectedOrg.getOrgId())
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // Success is signaled by the toast, after which closeProjectInvest(0)
                        // takes over.
                        ToastUtil.showLong(activity, "转单成功");
                        ProjectDialogs.closeProjectInvest(0);
                    }
                });
    }
}
