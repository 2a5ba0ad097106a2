/*
 * Shows a searchable, paged list of records with a header giving the total row count. Page 0 is
 * fetched on first load, on every resume, on pull-to-refresh and on search. Later pages are
 * fetched when the adapter asks for more. loadList sends the page, the page size and the typed
 * customer name. Its callback fills the adapter, sets the MultiStateView state and shows the
 * total, and currentCount with pageSize decides the next page and when the end footer appears.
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
import calsalin.dfjk.laoshe.webapp.adapter.WayInvestListAdp;
import calsalin.dfjk.laoshe.webapp.entitys.WayInvestListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.InvestDetailAct;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseLazyFragment;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.searchview.SearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在途调查
 */
public class WayInvestFra extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnLoadMoreListener, SearchView.SearchViewListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_layout)
    SearchView searchLayout;
    @BindView(R.id.channel_manage_head_tv)
    TextView channelManageHeadTv;

    private WayInvestListAdp adapter;
    /**
     * This is the end-of-list marker, added once every row is loaded.
     */
    private View footerView;

    /**
     * pageSize is both the request size and the divisor that turns currentCount into the next page
     * index.
     */
    private int pageSize = 10;
    /**
     * Counts the rows the adapter holds: page 0 resets it and each later page adds to it.
     */
    private int currentCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.project_way_invest_main;
    }

    @Override
    public void initViews() {
        // The footer is inflated against the list's parent only to get layout parameters and is
        // not attached. The adapter adds it as a footer when the list ends.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.list_not_more_view, (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefresh.setOnRefreshListener(this);
        adapter = new WayInvestListAdp(getActivity(), new ArrayList<WayInvestListBean.WayInvestList>());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        //设置输入框
        searchLayout.setSearchViewListener(this);
        searchLayout.getMainLayout().setBackgroundColor(getResources().getColor(R.color.flow_line_color));
        searchLayout.setSearchEvLayoutBg(R.drawable.editview_white_bg);
        searchLayout.getEtInput().setHint("请输入借款人姓名");
    }

    @Override
    protected void loadData() {
        //请求列表
        mSwipeRefresh.setRefreshing(true);
        // The refresh indicator is turned on first so it shows even though the user did not pull.
        // onAfter turns it off again.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 0, including a return from InvestDetailAct, so the list shown
        // afterwards is freshly fetched.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void widgetOnClick(View v) {

    }

    /**
     * item点击
     */
    @Override
    public void onItemClick(View view, int position) {
        // The business type decides the action. Types 7 and 9 open InvestDetailAct with the row's
        // workflow keys; type 10 and any other value only show a toast.
        String projectBusinessType = adapter.getItem(position).getProjectBusinessType();
        if (TextUtils.equals("7", projectBusinessType) || TextUtils.equals("9", projectBusinessType)) {
            String workflowCode = adapter.getItem(position).getWorkflowCode();
            String workflowId = adapter.getItem(position).getWorkflowId();
            String wfTaskId = adapter.getItem(position).getWfTaskId();
            String nodeId = adapter.getItem(position).getNodeId();
            String versionType = adapter.getItem(position).getVersionType();
            startActivity(new Intent(getActivity(), InvestDetailAct.class)
                    .putExtra("workflowCode", workflowCode)
                    .putExtra("workflowId", workflowId)
                    .putExtra("wfTaskId", wfTaskId)
                    .putExtra("nodeId", nodeId)
                    .putExtra("versionType", versionType));
        } else if (TextUtils.equals("10", projectBusinessType)) {
            ToastUtil.show(getActivity(), "APP不支持项下借款业务！");
        } else {
            ToastUtil.show(getActivity(), "APP暂时不支持此业务类型！");
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Page 0 resets currentCount and replaces the adapter data in the success callback.
        loadList(0);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // With 20 rows loaded and pageSize 10, this asks for page 2, which is sent as sEcho 3.
        loadList(currentCount / pageSize);
    }

    /**
     * page counts from zero and sEcho is page plus one. The search text is read at call time, so a
     * refresh keeps the current filter.
     */
    private void loadList(final int page) {
        OkHttpUtils.post("https://server.example/bxloan-manager/diligence/workinglist")
                .tag(this)
                .params("sEcho", (page + 1) + "")
                .params("pageSize", pageSize + "")
                .params("customerName", searchLayout.getEtInput().getText().toString())
                .execute(new LoadingDialogCallback<WayInvestListBean>(getActivity(), WayInvestListBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, WayInvestListBean bean, Request request, @Nullable Response response) {
                        // A null bean on a later page returns without changing the list or the
                        // view state.
                        if (null == bean) {
                            // 1: error state
                            if (page == 0)
                                mMultiStateView.setViewState(1);
                            return;
                        }
                        // The total is shown even when page 0 turns out to be empty.
                        int total = bean.getITotalRecords();
                        showTotal(total + "");
                        List<WayInvestListBean.WayInvestList> aaData = bean.getAaData();
                        int size = null != aaData ? aaData.size() : 0;
                        if (page == 0) {
                            if (size == 0) {
                                // 2: empty state
                                mMultiStateView.setViewState(2);
                                return;
                            }
                            currentCount = aaData.size();
                            adapter.setNewData(aaData);
                            // With total 7 and pageSize 10, everything fits on one page, so
                            // load-more is switched off and the footer appears at once. Otherwise
                            // paging stays enabled.
                            if (total < pageSize) {
                                adapter.setLoadMoreEnabled(false);
                                adapter.setFooterView(footerView);
                            } else adapter.enableLoadMore(pageSize, true);
                        } else {
                            // Rows accumulate across pages. Once they reach total, load-more stops
                            // and the end footer is added. A null aaData adds no rows here too.
                            if (null == aaData) aaData = new ArrayList<>();
                            currentCount += aaData.size();
                            // With total 25 and pageSize 10, the third page raises currentCount
                            // from 20 to 25. That meets total, so this branch adds the rows and
                            // sets the footer.
                            if (currentCount >= total) {
                                adapter.addData(aaData, false);
                                adapter.setFooterView(footerView);
                            } else adapter.addData(aaData, true);
                        }
                        // 0: content state
                        mMultiStateView.setViewState(0);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // Any failed request, even for a later page, switches the whole view to
                        // the error state and shows a total of 0.
                        super.onError(isFromCache, call, response, e);
                        mMultiStateView.setViewState(1);
                        adapter.showLoadMoreFailedView();
                        showTotal("0");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, WayInvestListBean bean, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, bean, call, response, e);
                        // The indicator stops 400 ms after every request ends, whatever the
                        // outcome. The check skips the call when it is already off.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (mSwipeRefresh.isRefreshing())
                                    mSwipeRefresh.setRefreshing(false);
                            }
                        }, 400);
                    }
                });
    }

    /**
     * 显示总笔数
     */
    private void showTotal(String total) {
        if (TextUtils.isEmpty(total)) total = "0";
        // This is skipped once the fragment is detached, since getResources needs an attached
        // fragment.
        if (isAdded()) {
            // An opaque colour 0xFF3366CC formats as FF3366CC. Dropping the first two characters
            // leaves 3366CC for the font tag.
            String format = String.format("%X", getResources().getColor(R.color.mine_button_bg_color));
            format = format.substring(2);
            String string_html = String.format("当前共<font color=\"#%s\">" + total + "</font>笔", format);
            // Html.fromHtml renders the count in that colour inside the header sentence.
            channelManageHeadTv.setText(Html.fromHtml(string_html));
        }
    }

    /**
     * Typing alone sends no request; only a search or the search button reloads the list.
     */
    @Override
    public void onInputChanged(String text) {

    }

    @Override
    public void onSearch(String content) {
        // Both search callbacks restart from page 0, using the current input as the filter.
        onRefresh();
    }

    @Override
    public void onSearchButtonClick(String text) {
        onRefresh();
    }
}
