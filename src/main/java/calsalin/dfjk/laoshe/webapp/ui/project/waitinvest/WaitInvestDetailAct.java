/*
 * Detail screen for an order awaiting due diligence. initViews sets up an empty house adapter,
 * takes the order id from the Intent and fetches the detail with a GET. The callback stores the
 * result, then binds text fields, optional rows and the house list. Three action buttons open
 * follow-up screens keyed by the same order id, and the transfer screen also receives the loaded
 * detail. The contact button builds a dialog from the name and phone text already shown on screen.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.WaitInvestDetailAdp;
import calsalin.dfjk.laoshe.webapp.entitys.WaitInvestListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.AmountFormatUtil;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MessageDialog2;
import com.fenbelix.sdk.widget.SimpleTitleView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 待调查详情
 */

public class WaitInvestDetailAct extends BaseActivity {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    @BindView(R.id.orderdiligencetime_tv)
    TextView orderdiligencetimeTv;
    @BindView(R.id.applyamt_tv)
    TextView applyamtTv;
    @BindView(R.id.thirdorgname_tv)
    TextView thirdorgnameTv;
    @BindView(R.id.businesspeoplename_tv)
    TextView businesspeoplenameTv;
    @BindView(R.id.thirdpersontel_tv)
    TextView thirdpersontelTv;
    @BindView(R.id.turnoutmanagername_tv)
    TextView turnoutmanagernameTv;
    @BindView(R.id.overdue_rate_people)
    TextView overdueRatePeople;
    @BindView(R.id.overdue_rate_org)
    TextView overdueRateOrg;
    @BindView(R.id.turnoutmanagername_ll)
    LinearLayout turnoutmanagernameLl;
    @BindView(R.id.waitinvest_detail_contactmedia)
    Button waitinvestDetailContactmedia;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private String orderId;
    /**
     * Last successful detail; null until loadDetail returns, so tapping transfer earlier sends a
     * null "data" extra and that screen shows a placeholder summary.
     */
    private WaitInvestListBean.WaitInvestList detail;
    private WaitInvestDetailAdp adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.project_waitinvest_detail_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("待尽调详情");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        // Starts empty and is filled only from loadDetail's success callback.
        adapter = new WaitInvestDetailAdp(this, new ArrayList<WaitInvestListBean.WaitInvestList.HouseList>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        ViewUtils.setOnClickListenersById(this, getContentView(), R.id.waitinvest_detail_btn1, R.id.waitinvest_detail_btn2,
                R.id.waitinvest_detail_btn3, R.id.waitinvest_detail_contactmedia);
        // orderId must be read before loadDetail, which sends it as the request parameter.
        orderId = getIntent().getStringExtra("orderId");
        loadDetail();
    }

    @Override
    public void widgetOnClick(View view) {
        switch (view.getId()) {
            case R.id.waitinvest_detail_contactmedia:
                showCallDialog();
                break;
            case R.id.waitinvest_detail_btn1:
                // These two screens are started for a result with distinct request codes 1000 and
                // 1001, unlike the project-type screen below, which is started plainly.
                startActivityForResult(new Intent(this, SingleBackAct.class).putExtra("orderId", orderId), 1000);
                break;
            case R.id.waitinvest_detail_btn2:
                // detail travels as the "data" extra, which TransferOrderAct casts back to
                // WaitInvestList for its summary.
                startActivityForResult(new Intent(this, TransferOrderAct.class).putExtra("orderId", orderId)
                        .putExtra("managerId", orderId)
                        .putExtra("data", detail), 1001);
                break;
            case R.id.waitinvest_detail_btn3:
                startActivity(new Intent(this, SelectProTypeAct.class).putExtra("orderId", orderId));
                break;
            case R.id.title_simple_leftLayout:
                // Back only cancels pending requests here; the home icon asks for confirmation
                // through ProjectDialogs.
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, false);
                break;
            default:
                break;
        }
    }

    /**
     * Optional rows change only when their field is non-empty. The manager row becomes visible,
     * and each overdue rate is shown as "逾期率" + formatPercent(rate) + "%".
     */
    private void bindDetail(WaitInvestListBean.WaitInvestList detail) {
        orderdiligencetimeTv.setText(DateUtils.formatDateTime(detail.getOrderDiligenceTime()));
        // Same color conversion as the transfer screen: %X of an opaque 0xFFFF8800 gives FFFF8800,
        // and dropping two characters leaves the RGB part for the font tag.
        String colorRes = String.format("%X", getResources().getColor(R.color.orange_color));
        colorRes = colorRes.substring(2);
        // The amount is formatted by NetworkUtils.formatAmount before going inside the colored
        // span, and the unit 万 follows it.
        applyamtTv.setText(Html.fromHtml(String.format("<font color=\"#%s\">" + NetworkUtils.formatAmount(detail.getOrderAmt()) + "</font> 万", colorRes)));
        thirdorgnameTv.setText(detail.getThirdOrgName());
        businesspeoplenameTv.setText(detail.getThirdPersonName());
        thirdpersontelTv.setText(detail.getThirdPersonTel());
        // These checks never hide a row again, so rebinding with a later detail that lacks a field
        // keeps the earlier text visible.
        if (!TextUtils.isEmpty(detail.getTurnOutManagerName())) {
            turnoutmanagernameLl.setVisibility(View.VISIBLE);
            turnoutmanagernameTv.setText(detail.getTurnOutManagerName());
        }
        if (!TextUtils.isEmpty(detail.getOverdueRateOrg())) {
            ViewUtils.setViewsGone(false, overdueRateOrg);
            overdueRateOrg.setText("逾期率" + AmountFormatUtil.formatPercent(detail.getOverdueRateOrg()) + "%");
        }
        if (!TextUtils.isEmpty(detail.getOverdueRatePeople())) {
            ViewUtils.setViewsGone(false, overdueRatePeople);
            overdueRatePeople.setText("逾期率" + AmountFormatUtil.formatPercent(detail.getOverdueRatePeople()) + "%");
        }
    }

    private void loadDetail() {
        // The callback is typed to WaitInvestList, so the response body arrives already parsed;
        // only the order id is sent.
        OkHttpUtils.get("https://app.lending.example/loan-manager/diligence/unworkDetail")
                .tag(this)
                .params("orderId", orderId)
                .execute(new LoadingDialogCallback<WaitInvestListBean.WaitInvestList>(this, WaitInvestListBean.WaitInvestList.class, false, true) {

                    @Override
                    public void onSuccess(boolean isFromCache, WaitInvestListBean.WaitInvestList detail, Request request, @Nullable Response response) {
                        // A null body is ignored: fields, optional rows and the house list keep
                        // their layout state.
                        if (detail != null) {
                            WaitInvestDetailAct.this.detail = detail;
                            bindDetail(detail);
                            // An empty house list leaves the adapter with its initial empty data
                            // rather than calling setNewData.
                            if (detail.getHouseList().size() > 0) {
                                adapter.setNewData(detail.getHouseList());
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // Errors get only the base callback handling; nothing on screen is changed
                        // here.
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }


    /**
     * 交易方联系方式
     */
    public void showCallDialog() {
        // Highlights the contact name in yellow, using the same alpha-stripping hex conversion.
        String colorRes = String.format("%X", getResources().getColor(R.color.yellow_color));
        colorRes = colorRes.substring(2);
        MessageDialog2.MessageDialogBuilder builder = new MessageDialog2.MessageDialogBuilder(this)
                .setBackgroundRes(R.drawable.dialog_green_bg)
                .setConfirmTextColor(getResources().getColor(R.color.dialog_green_color))
                .setTitle(String.format("您将拨打<font color=\"#%s\">" + businesspeoplenameTv.getText() + "</font>的手机号", colorRes))
                .setTitleSize(16)
                .setMessage(thirdpersontelTv.getText().toString())
                .setMessageSize(30)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dialing reads the phone view again at tap time rather than using a
                        // captured copy.
                        NetworkUtils.callPhone(WaitInvestDetailAct.this, thirdpersontelTv.getText().toString());
                    }
                });
        builder.create();

    }
}
