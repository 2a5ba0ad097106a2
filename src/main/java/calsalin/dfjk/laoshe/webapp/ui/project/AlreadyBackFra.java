/*
 * Shows the returned items as a paged, pull-to-refresh list, filtered by a borrower name typed
 * into the search bar, with a header showing the server's total count. Every load goes through
 * loadPage. Refresh, resume and search restart at page 0, while the adapter's load-more callback
 * asks for the next page computed from loadedCount. The response callback either replaces the
 * adapter data (page 0) or appends to it, switches the MultiStateView between content, empty and
 * error, and decides whether to keep load-more on or show the no-more footer. Tapping a row opens
 * InvestDetailAct with that row's workflow identifiers.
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
import calsalin.dfjk.laoshe.webapp.adapter.AlreadyBackAdp;
import calsalin.dfjk.laoshe.webapp.entitys.WayInvestListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.InvestDetailAct;

import com.fenbelix.sdk.common.BaseLazyFragment;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.searchview.SearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 已退回
 */

public class AlreadyBackFra extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnLoadMoreListener,SearchView.SearchViewListener {

    /**
     * Footer inflated once in initViews and attached when the server reports no further rows. It
     * is inflated against the list's parent without being attached, so it gets layout params that
     * fit that parent.
     */
    private View notMoreView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefresh;


    @BindView(R.id.channel_manage_head_tv)
    TextView channelManageHeadTv;
    @BindView(R.id.search_layout)
    SearchView searchLayout;

    /**
     * Created with an empty list in initViews, and the response callbacks use it, so loadPage must
     * not run before initViews.
     */
    private AlreadyBackAdp adapter;

    private int pageSize = 10;// 每页size
    /**
     * Running total of rows held by the adapter. It is reset to the first page's size on refresh
     * and grows with each appended page, and it drives both the next page number and the
     * end-of-list test.
     */
    private int loadedCount = 0;// 已加载数量

    @Override
    protected void loadData() {
        // Shows the spinner here because onRefresh itself does not, then loads page 0.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_already_back_main;
    }

    @Override
    public void initViews() {
        notMoreView = getActivity().getLayoutInflater().inflate(
                R.layout.list_not_more_view, (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefresh.setOnRefreshListener(this);

        // The adapter's load-more and item-click callbacks land in onLoadMoreRequested and
        // onItemClick below.
        adapter = new AlreadyBackAdp(getActivity(),new ArrayList<>());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        searchLayout.setSearchViewListener(this);
        searchLayout.getMainLayout().setBackgroundColor(getResources()
                .getColor(R.color.flow_line_color));
        searchLayout.setSearchEvLayoutBg(R.drawable.editview_white_bg);
        searchLayout.getEtInput().setHint("请输入借款人姓名");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 on every resume, so coming back from InvestDetailAct shows fresh data.
        // The spinner switched on here is switched off in onAfter.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void widgetOnClick(View view) {

    }

    @Override
    public void onItemClick(View view, int i) {
        // The extra keys below are what InvestDetailAct receives, so renaming a key on either side
        // breaks the hand-off.
        String workflowCode = adapter.getItem(i).getWorkflowCode();
        String workflowId = adapter.getItem(i).getWorkflowId();
        String wfTaskId = adapter.getItem(i).getWfTaskId();
        String nodeId = adapter.getItem(i).getNodeId();
        String versionType = adapter.getItem(i).getVersionType();

        startActivity(new Intent(getActivity(), InvestDetailAct.class)
                .putExtra("workflowCode", workflowCode)
                .putExtra("workflowId", workflowId)
                .putExtra("wfTaskId", wfTaskId)
                .putExtra("nodeId", nodeId)
                .putExtra("versionType", versionType)
        );
    }

    @Override
    public void onRefresh() {
        // Page 0 makes the callback replace the adapter contents and reset loadedCount instead of
        // appending.
        loadPage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Integer division turns the loaded count into the zero-based next page. For example, 20
        // rows loaded with pageSize 10 gives page 2, which is sent as sEcho 3.
        loadPage(loadedCount / pageSize);
    }


    private void loadPage(final int page) {
        // The request is tagged with this fragment. sEcho carries the 1-based page number, and
        // customerName is read from the search field at call time.
        com.gbwl.library.okhttputils.OkHttpUtils.post("https://app.loans.example/loan-manager/diligence/patchlist")
                .tag(this)
                .params("sEcho", "" + (page + 1))
                .params("pageSize", "" + pageSize)
                .params("customerName", searchLayout.getEtInput().getText().toString())
                .execute(new LoadingDialogCallback<WayInvestListBean>(getActivity(), WayInvestListBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, WayInvestListBean data, Request request, @Nullable Response response) {
                        // A null body changes the view only on the first page; on a load-more it
                        // leaves the current list as it is.
                        if (data == null) {
                            if (page == 0) {
                                mMultiStateView.setViewState(1);// 错误
                            }
                        } else {
                            int iTotalRecords = data.getITotalRecords();
                            // The header is updated from the server total on every page, not just
                            // the first.
                            setHeadCount(iTotalRecords+"");
                            List<WayInvestListBean.WayInvestList> aaData = data.getAaData();

                            // A missing aaData list counts as zero rows, so a first page without
                            // one falls into the empty state.
                            int aaSize = aaData != null ? aaData.size() : 0;
                            if (page == 0) {
                                if (aaSize == 0) {
                                    mMultiStateView.setViewState(2);// 空
                                    // Returning here skips the content state set at the end, so
                                    // the empty view stays up.
                                    return;
                                } else {
                                    loadedCount = aaData.size();
                                    adapter.setNewData(aaData);
                                    // With fewer total records than a page, e.g. 7, everything is
                                    // already shown, so load-more is turned off and the footer
                                    // added. A total of 10 or more keeps load-more on.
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
                                // Once the running count reaches the server total, e.g. 20 of 20,
                                // the rows are added with load-more off and the footer is shown.
                                // Otherwise load-more stays on for the next page.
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
                        // After the base handling, any failure, including a load-more one,
                        // switches to the error view, empties the list and shows a count of 0.
                        super.onError(isFromCache, call, response, e);
                        mMultiStateView.setViewState(1);
                        adapter.clearData();
                        setHeadCount("0");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, WayInvestListBean data, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, data, call, response, e);
                        // Hides the refresh spinner 400 ms after the request completes, and only
                        // if it is still showing.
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
    private void setHeadCount(String total){
        if(TextUtils.isEmpty(total)) total="0";
        // Without this check, getResources on a fragment that is not attached would throw.
        if(isAdded()) {
            // For an opaque colour, "%X" gives eight hex digits and substring(2) drops the alpha
            // pair. For example, FF3399CC becomes 3399CC, which fits the font tag's #RRGGBB.
            String color = String.format("%X",getResources().getColor(R.color.mine_button_bg_color)).substring(2);
            String format = String.format("当前共<font color=\"#%s\">"+total+"</font>笔", color);
            channelManageHeadTv.setText(Html.fromHtml(format));
        }
    }
    @Override
    public void onInputChanged(String inputText) {

    }

    @Override
    public void onSearch(String inputText) {
        // Both search events reload from page 0. The filter text is read from the input field
        // inside loadPage, not taken from inputText.
        onRefresh();
    }

    @Override
    public void onSearchButtonClick(String inputText) {
        onRefresh();
    }
}
