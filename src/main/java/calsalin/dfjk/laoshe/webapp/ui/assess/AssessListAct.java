/*
 * Shows a paged evaluation list fetched from a server with HTTP GET. initViews wires up the title
 * bar, the swipe layout and an adapter, then starts the first load. A pull-down calls onRefresh
 * for page 0, and scrolling to the end calls onLoadMoreRequested for the next page; both go
 * through loadPage. loadedCount and pageSize are the shared state that decides which page comes
 * next and when paging stops, and each response switches the multi-state view between content,
 * empty and error.
 */
package calsalin.dfjk.laoshe.webapp.ui.assess;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.AssessListAdp;
import calsalin.dfjk.laoshe.webapp.entitys.AssessListBean;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Evaluation list with pull-to-refresh and paging. It implements both adapter listener interfaces.
 */
public class AssessListAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnLoadMoreListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private AssessListAdp adapter;
    /**
     * Footer shown once no further pages will load.
     */
    private View notMoreView;
    /**
     * Rows requested per page. It also decides when paging stops and which page onLoadMoreRequested asks for next.
     */
    private int pageSize = 10;
    /**
     * Rows received so far. Page 0 resets it, and each later page adds its row count.
     */
    private int loadedCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.assess_list_main;
    }

    @Override
    public void initViews() {

        mTitleView.setMainTitle("评估列表");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        // Inflated against the list's parent to get layout params but not attached, so it appears
        // only when set as the adapter footer.
        notMoreView = getLayoutInflater().inflate(R.layout.list_not_more_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeRefresh.setOnRefreshListener(this);
        adapter = new AssessListAdp(this, new ArrayList<>());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Shows the spinner before the first load; onAfter hides it again.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();


    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                // Calls cancelRequests when the title bar's left button is tapped.
                cancelRequests();
                break;
        }

    }


    @Override
    public void onItemClick(View itemView, int position) {


    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page index is rows loaded divided by page size. After two full pages loadedCount is
        // 20, so 20 / 10 asks for index 2, which is sent as sEcho 3.
        loadPage(loadedCount / pageSize);
    }

    // sEcho is the 1-based page number sent to the server
    private void loadPage(final int page) {

        OkHttpUtils.get("https://app.lender.example/bxloan-manager/diligence/evaluations")
                .tag(this)
                .params("sEcho", (page + 1) + "")
                .params("pageSize", pageSize + "")
                .execute(new LoadingDialogCallback<AssessListBean>(this, AssessListBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, AssessListBean dataBean, Request request,
                                  @Nullable Response response) {

                        // A null body changes the view only on the first page; on later pages the
                        // rows already loaded stay as they are.
                        if (dataBean == null) {
                            if (page == 0)
                                mMultiStateView.setViewState(1); // error
                        } else {
                            int total = dataBean.getITotalRecords();
                            List<AssessListBean.AssessList> datas = dataBean.getAaData();
                            int currentSize = datas != null ? datas.size() : 0;
                            if (page == 0) {
                                // An empty first page shows the empty state and returns before the
                                // content state is set.
                                if (currentSize == 0) {
                                    mMultiStateView.setViewState(2); // empty
                                    return;
                                }
                                // Assigning here, instead of adding, restarts the count on every
                                // refresh.
                                loadedCount = datas.size();
                                adapter.setNewData(datas);
                                // This is decided from the server's total, not from this page's
                                // size. A total of 7 stops paging and shows the footer, while a
                                // total of 10 or more enables load more.
                                if (total < pageSize) {
                                    adapter.setLoadMoreEnabled(false);
                                    adapter.setFooterView(notMoreView);
                                } else {
                                    adapter.enableLoadMore(pageSize, true);
                                }
                            } else if (datas == null) {
                                // A later page without a row list has no more rows: paging stops
                                // and the footer shows.
                                adapter.setLoadMoreEnabled(false);
                                adapter.setFooterView(notMoreView);
                            } else {
                                loadedCount = loadedCount + datas.size();
                                // With a total of 23, pages of 10, 10 and 3 bring loadedCount to
                                // 23, so the last page is added with further loading off and the
                                // footer shown.
                                if (loadedCount >= total) {
                                    adapter.addData(datas, false);
                                    adapter.setFooterView(notMoreView);
                                } else {
                                    adapter.addData(datas, true);
                                }
                            }
                            mMultiStateView.setViewState(0); // content
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Any failure, on any page, shows the error state and empties the adapter,
                        // dropping rows already loaded.
                        mMultiStateView.setViewState(1); // error
                        adapter.clearData();
                    }

                    @Override
                    public void onAfter(boolean isFromCache, AssessListBean t, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, t, call, response, e);
                        // Runs after both success and error, and hides the refresh spinner 400 ms
                        // later if it is still showing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeRefresh.isRefreshing())
                                    mSwipeRefresh.setRefreshing(false);
                            }
                        }, 400);
                    }
                });


    }


}
