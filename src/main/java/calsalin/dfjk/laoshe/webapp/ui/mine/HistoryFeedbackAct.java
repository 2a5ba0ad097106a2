/*
 * Paged list of past feedback, with pull-to-refresh and load-more. currentPage is the shared
 * cursor: onRefresh resets it to 1, onLoadMoreRequested raises it after 400 ms, and loadPage
 * either replaces the adapter data (page 1) or appends to it. A page shorter than pageSize ends
 * paging and shows the "no more" footer. An empty first page switches multiStateView to state 2.
 * Tapping a row opens FeedbackDetailsAct with that row's id.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.HistoryFeedbackAdp;
import calsalin.dfjk.laoshe.webapp.entitys.HistoryFeedbackBean;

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

public class HistoryFeedbackAct extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnLoadMoreListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;

    /**
     * Sent to the server as the page size and also used to detect the last page.
     */
    private final int pageSize = 10; //每页条数
    private HistoryFeedbackAdp feedbackAdapter;
    private List<HistoryFeedbackBean.FeedbackBean> feedbacks;
    private int currentPage = 1;  //当前页
    /**
     * Footer added once the last page is reached; it is inflated against the list's parent without
     * being attached, so its layout params resolve correctly.
     */
    private View footerView;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_history_feedback_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("历史反馈");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);
        footerView = getLayoutInflater().inflate(R.layout.list_not_more_view, (ViewGroup) recyclerview.getParent(), false);
        swipeLayout.setOnRefreshListener(this);
        feedbackAdapter = new HistoryFeedbackAdp(this, new ArrayList<HistoryFeedbackBean.FeedbackBean>());
        feedbackAdapter.setOnLoadMoreListener(this);
        feedbackAdapter.setOnItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(feedbackAdapter);
        // Turns the spinner on here because onRefresh is called directly below, not by a swipe.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The assignment resets the cursor and passes 1 in a single step.
        loadPage(currentPage = 1);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();
        intent.setClass(this, FeedbackDetailsAct.class);
        // The row's id becomes the "Id" extra that FeedbackDetailsAct reads.
        intent.putExtra("Id", feedbackAdapter.getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pre-increment moves the cursor first, so after page 1 the next request is for
                // page 2.
                loadPage(++currentPage);
            }
        }, 400);
    }

    /**
     * page is captured as final, so the callbacks know which page they are answering even if
     * currentPage has moved on since.
     */
    private void loadPage(final int page) {
        OkHttpUtils.get("https://app-server.example/bxloan-manager/center/getFeedBackList")
                .tag(this)
                .params("sEcho", "" + page)
                .params("pageSize", "" + pageSize)
                .execute(new LoadingDialogCallback<HistoryFeedbackBean>(this, HistoryFeedbackBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, HistoryFeedbackBean listBean, Request request,
                                          Response response) {
                        // A null or empty aaData both leave an empty list here.
                        feedbacks = new ArrayList<>();
                        if (listBean.getAaData()!=null&&listBean.getAaData().size()>0) {
                            feedbacks = listBean.getAaData();
                        }
                        // A first page with no rows sets state 2 and leaves the adapter untouched.
                        if ((feedbacks == null || feedbacks.isEmpty()) && page == 1) {
                            multiStateView.setViewState(2);   //显示空数据的界面
                            return;
                        }
                        int size = feedbacks != null ? feedbacks.size() : 0;
                        //向适配器中添加数据
                        if (page == 1) {
                            if (size == 0) {
                                multiStateView.setViewState(2);
                                return;
                            }
                            feedbackAdapter.setNewData(feedbacks);
                            // For example, 7 rows with pageSize 10 is short of a full page, so
                            // load-more is turned off and the footer is shown; exactly 10 rows
                            // keeps load-more on.
                            if (size < pageSize) {
                                feedbackAdapter.setLoadMoreEnabled(false);
                                feedbackAdapter.setFooterView(footerView);
                            } else {
                                feedbackAdapter.enableLoadMore(pageSize, true);
                            }
                        } else {
                            // A short later page, say page 3 with 4 rows, appends them and shows
                            // the footer; 0 rows only turns load-more off before the footer is
                            // shown.
                            if (size < pageSize) {
                                if (feedbacks == null || feedbacks.isEmpty()){
                                    feedbackAdapter.setLoadMoreEnabled(false);
                                }else{
                                    feedbackAdapter.addData(feedbacks, false);
                                }
                                feedbackAdapter.setFooterView(footerView);
                            } else {
                                // A full later page is appended with load-more left on for the
                                // next page.
                                feedbackAdapter.addData(feedbacks, true);
                            }
                        }
                        // Every outcome that reaches here had rows, and it shows state 0.
                        multiStateView.setViewState(0);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response,
                                        Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // A failure on the first page sets state 1; a failure on a later page
                        // shows the adapter's load-more failed view instead.
                        if (page == 1)
                            multiStateView.setViewState(1);
                        else
                            feedbackAdapter.showLoadMoreFailedView();
                    }

                    @Override
                    public void onAfter(boolean isFromCache, HistoryFeedbackBean listBean, Call call,
                                        Response response, Exception e) {
                        super.onAfter(isFromCache, listBean, call, response, e);
                        // The refresh indicator is cleared 400 ms after any response, whether it
                        // succeeded or failed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeLayout.isRefreshing()) {
                                    swipeLayout.setRefreshing(false);               //隐藏下拉刷新
                                }
                            }
                        }, 400);
                    }
                });
    }

}
