/*
 * Lists orders waiting for diligence as a paged, pull-to-refresh list filtered by an order status
 * chosen in a spinner, with a header showing the server total. Refresh, resume and a new status
 * choice all restart loadPage at page 0 with the current stateFilter. Load-more asks for the page
 * after the rows already held. The response callback replaces or appends adapter data, switches
 * the MultiStateView, and decides between keeping load-more on and showing the no-more footer.
 * Tapping a row opens WaitInvestDetailAct with its orderId, unless the order's status is 4 or 5,
 * which only shows a message.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.WaitInvestListAdp;
import calsalin.dfjk.laoshe.webapp.entitys.WaitInvestListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.WaitInvestDetailAct;

import com.fenbelix.sdk.common.BaseLazyFragment;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerViewTwo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 待尽调 Fragment
 */

public class WaitInvestFra extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnLoadMoreListener,
        SpinnerViewTwo.OnItemSelectListener {

    /**
     * Footer inflated once in initViews and attached once the server total has been reached.
     */
    private View notMoreView;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefresh;


    @BindView(R.id.waitinvest_state_sv)
    SpinnerViewTwo waitinvestStateSv;
    @BindView(R.id.waitinvest_head_tv)
    TextView waitinvestHeadTv;

    /**
     * Stays null until the first spinner click, which builds it.
     */
    private List<Code> stateCodes;

    private WaitInvestListAdp adapter;

    private int pageSize = 10;// 每页size
    /**
     * Reset by the first page and increased by each appended page; it gives both the next page
     * number and the end-of-list test.
     */
    private int loadedCount = 0;// 已加载数量

    /**
     * Sent as orderStatus. It starts at "1", the value of the first spinner option, and is
     * replaced by whatever value the spinner reports.
     */
    private String stateFilter="1";

    /**
     * Left empty, so the first load comes from onResume instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_wait_invest_main;
    }

    @Override
    public void initViews() {
        notMoreView = getActivity().getLayoutInflater().inflate(
                R.layout.list_not_more_view, (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefresh.setOnRefreshListener(this);

        waitinvestStateSv.setOnClickListener(this);
        waitinvestStateSv.setOnItemSelect(this);


        adapter = new WaitInvestListAdp(getActivity(), new ArrayList<>());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
       // Every resume shows the spinner and reloads page 0 with the current filter.
       mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()){
            case R.id.waitinvest_state_sv:
                // The first click creates the list, and fillStateCodes fills it and hands it to
                // the spinner. Later clicks hand over the same list again.
                if (stateCodes == null) {
                    stateCodes = new ArrayList<>();
                    fillStateCodes();
                } else {
                    waitinvestStateSv.setItems(stateCodes);
                }
                break;
        }
    }
    private void fillStateCodes() {
        // Builds three options whose values 1, 4 and 5 go to the server as orderStatus. Values 4
        // and 5 match the statuses that onItemClick refuses to open.
        for (int i = 0; i < 3; i++) {
            Code code = new Code();
            if (i == 0) {
                code.setLabel("未受理");
                code.setValue("1");
            } else if (i == 1) {
                code.setLabel("已退单");
                code.setValue("4");
            } else if (i == 2) {
                code.setLabel("已转单");
                code.setValue("5");
            }
            stateCodes.add(code);
        }
        waitinvestStateSv.setItems(stateCodes);
    }
    @Override
    public void onItemClick(View view, int i) {
        String orderId = adapter.getItem(i).getOrderId();
        // Rows whose status is 4 or 5 only show a toast; every other status opens the detail
        // screen with the row's orderId.
        if (4==adapter.getItem(i).getOrderStatus()){
            ToastUtil.show(getActivity(),"该订单已退单，不能再发起业务。");
        }else if (5==adapter.getItem(i).getOrderStatus()){
            ToastUtil.show(getActivity(),"该订单已转单，不能再发起业务。");
        }else {
            startActivity(new Intent(getActivity(), WaitInvestDetailAct.class).putExtra("orderId", orderId));
        }
    }

    @Override
    public void onItemSelected(String mValue, View v) {
        // Only the status spinner's id triggers a reload. The chosen value replaces stateFilter
        // before onRefresh, so the new request uses it.
        switch (v.getId()){
            case R.id.waitinvest_state_sv:
                stateFilter=mValue;
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, 30 rows loaded with pageSize 10 gives page 3, which is sent as sEcho 4.
        loadPage(loadedCount / pageSize);
    }

    private void setHeadCount(String total){
        if(TextUtils.isEmpty(total)) total="0";
        // Skips the update when the fragment is not attached, since getResources would throw
        // there.
        if(isAdded()) {
            // Drops the alpha pair of an opaque colour's eight hex digits, e.g. FF3399CC becomes
            // 3399CC, for the font tag.
            String color = String.format("%X",getResources().getColor(R.color.mine_button_bg_color)).substring(2);
            String format = String.format("当前共<font color=\"#%s\">"+total+"</font>笔", color);
            waitinvestHeadTv.setText(Html.fromHtml(format));
        }
    }

    private void loadPage(final int page) {
        // The request is tagged with this fragment. It sends the status filter, the 1-based page
        // as sEcho and the page size, with no name filter.
        com.gbwl.library.okhttputils.OkHttpUtils.post("https://app.loans.example/loan-manager/diligence/unworklist")
                .tag(this)
                .params("orderStatus",stateFilter)
                .params("sEcho", "" + (page + 1))
                .params("pageSize", "" + pageSize)
                .execute(new LoadingDialogCallback<WaitInvestListBean>(getActivity(), WaitInvestListBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, WaitInvestListBean data, Request request, @Nullable Response response) {
                        if (data == null) {
                            // A null body on a load-more page leaves the list untouched; only the
                            // first page switches to the error view.
                            if (page == 0) {
                                mMultiStateView.setViewState(1);// 错误
                            }
                        } else {
                            int iTotalRecords = data.getITotalRecords();
                            setHeadCount(iTotalRecords+"");
                            List<WaitInvestListBean.WaitInvestList> aaData = data.getAaData();

                            // A missing aaData list counts as zero rows, so a first page without
                            // one shows the empty state.
                            int aaSize = aaData != null ? aaData.size() : 0;
                            if (page == 0) {
                                if (aaSize == 0) {
                                    mMultiStateView.setViewState(2);// 空
                                    // Returning skips the content state set at the end, so the
                                    // empty view stays visible.
                                    return;
                                } else {
                                    loadedCount = aaData.size();
                                    adapter.setNewData(aaData);
                                    // A total below one page, e.g. 4 records, turns load-more off
                                    // and adds the footer. Otherwise load-more stays on with
                                    // pageSize as its threshold.
                                    if (iTotalRecords < pageSize) {
                                        adapter.setLoadMoreEnabled(false);
                                        adapter.setFooterView(notMoreView);
                                    } else {
                                        adapter.enableLoadMore(pageSize, true);
                                    }
                                }
                            } else {
                                if (aaData == null) aaData = new ArrayList<>();// 无数据列表按0条处理
                                loadedCount += aaData.size();
                                // When the running count reaches the server total, e.g. 30 of 30,
                                // load-more is turned off and the footer is added.
                                if (loadedCount >= iTotalRecords) {
                                    adapter.addData(aaData, false);
                                    adapter.setFooterView(notMoreView);
                                } else {
                                    adapter.addData(aaData, true);
                                }
                            }
                            mMultiStateView.setViewState(0);// 内容
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Any failure, including a load-more one, shows the error view, empties
                        // the list and shows a count of 0.
                        mMultiStateView.setViewState(1);
                        adapter.clearData();
                        setHeadCount("0");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, WaitInvestListBean data, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, data, call, response, e);
                        // Hides the refresh spinner 400 ms after the request ends, and only if it
                        // is still showing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeRefresh.isRefreshing()) {
                                    mSwipeRefresh.setRefreshing(false);
                                }
                            }
                        }, 400);
                    }
                });
    }


}
