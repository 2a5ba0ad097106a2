/*
 * Lists a project's collateral items page by page, with pull-to-refresh and load-more, shows their
 * total maximum loan amount, and lets the user open an item or start an evaluation on it. Every
 * onResume forces a refresh from page 0, so returning to this screen always reloads the list.
 * loadList is the only fetch path: refresh asks for page 0, load-more derives the page from
 * loadedCount, and the response decides whether more pages are offered or the end footer is
 * attached. A successful evaluation request also ends in onRefresh.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.PledgeListAdp;
import calsalin.dfjk.laoshe.webapp.entitys.PledgeListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.CommBorrowerListAct;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:抵押品评估
 */

public class PledgeListAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PledgeListAdp.ReviewClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnLoadMoreListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.total_max_loan_tv)
    TextView totalMaxLoanTv;//押品总抵押借款额

    /**
     * Inflated once in initViews; loadList attaches it as the footer once loadedCount reaches the
     * server total.
     */
    private View footerView;
    private PledgeListAdp adapter;
    /**
     * Rows per request, and also the divisor that turns loadedCount into the next page index.
     */
    private int pageSize = 10;
    /**
     * Rows the adapter holds so far. The first page resets it and every later page adds to it.
     * onLoadMoreRequested and the end check in loadList both depend on it matching the adapter.
     */
    private int loadedCount = 0;

    private String projectId;
    private String versionType;

    @Override
    protected int getLayoutId() {
        return R.layout.project_pledge_list_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("抵押物列表");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);

        //保存  选择共同借款人
        ViewUtils.setOnClickListeners(this, findViewById(R.id.pledge_list_btn1),
                findViewById(R.id.pledge_list_btn2));


        // Both come from the launching intent and are passed on unchanged to PledgePageAct.
        // projectId is also sent with every list and evaluation request.
        projectId = getIntent().getStringExtra("projectId");
        versionType = getIntent().getStringExtra("versionType");
        // Inflated with the RecyclerView's parent for layout params but not attached; it only
        // appears once the adapter receives it as its footer.
        footerView = getLayoutInflater().inflate(R.layout.list_not_more_view, (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefresh.setOnRefreshListener(this);

        //初始化抵押品
        adapter = new PledgeListAdp(this, new ArrayList<PledgeListBean>(), this/*点击评估*/, projectId);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is switched on by hand because calling onRefresh directly does not start it;
        // onAfter switches it off.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void widgetOnClick(View v) {
        if (v.getId() == R.id.title_simple_leftLayout) {
            // The back arrow, save and the co-borrower button all end in cancelRequests. Save only
            // shows a toast and sends no request.
            cancelRequests();
        } else if (v.getId() == R.id.title_simple_rightLayout) {
            ProjectDialogs.confirmBackHome(this, false);
        } else if (v.getId() == R.id.pledge_list_btn1) {
            ToastUtil.showLong(this, "保存成功!");
            cancelRequests();
        } else if (v.getId() == R.id.pledge_list_btn2) {
            // Only projectId is passed to the co-borrower list.
            startActivity(new Intent(this, CommBorrowerListAct.class)
                    .putExtra("projectId", projectId)
            );
            cancelRequests();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked PledgeListBean is passed as a serializable extra under "data", together with
        // projectId and versionType.
        startActivity(new Intent(this, PledgePageAct.class)
                .putExtra("data", adapter.getItem(position))
                .putExtra("projectId", projectId)
                .putExtra("versionType", versionType)
        );
    }

    /**
     * Starts an evaluation for the tapped row's guarantyId without opening another screen.
     */
    @Override
    public void onReviewClick(int position) {
        //直接进行 发起评估  发送guarantyId
        evaluate(adapter.getItem(position).getGuarantyId());
    }

    @Override
    public void onRefresh() {
        // Always restarts from page 0, which replaces the adapter data and resets loadedCount.
        loadList(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Integer division gives the next zero-based page. After a first page of 10 rows,
        // loadedCount / pageSize is 1, which is sent as sEcho 2. After 20 rows it is page 2.
        loadList(loadedCount / pageSize);
    }

    /**
     * page is zero-based but sent as sEcho page + 1, so page 0 goes out as sEcho 1.
     */
    private void loadList(final int page) {
        OkHttpUtils
                .get("https://server.example/manager/diligence/collateralList")
                .tag(this)
                .params("projectId", projectId)
                .params("sEcho", (page + 1) + "")
                .params("pageSize", pageSize + "")
                .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        // An empty body only changes the view on the first page. During load-more
                        // it is ignored and the list stays as it was.
                        if (TextUtils.isEmpty(data)) {
                            if (page == 0) {
                                mMultiStateView.setViewState(1);
                            }
                        } else {
                            // These defaults cover a body that isn't the expected object. If
                            // dataList is missing, getJSONArray throws after the amount was read,
                            // so the amount still shows, the list stays empty and total stays 0.
                            JSONArray jsonArray = new JSONArray();
                            String maxLoanAmt = "";
                            int total = 0;
                            try {
                                JSONObject jo = new JSONObject(data);
                                //押品总抵押借款额字段:totalMaxLoanAmt
                                maxLoanAmt = jo.optString("totalMaxLoanAmt");
                                //押品列表字段:dataList
                                jsonArray = jo.getJSONArray("dataList");
                                //押品总数字段:iTotalRecords
                                total = jo.optInt("iTotalRecords");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The amount is shown with the 万 suffix only when present; otherwise
                            // the previous text is kept.
                            if (!TextUtils.isEmpty(maxLoanAmt))
                                totalMaxLoanTv.setText(maxLoanAmt + "万");
                            // The org.json array is turned back into text so fastjson can map each
                            // row to a PledgeListBean.
                            List<PledgeListBean> lists = com.alibaba.fastjson.JSONArray.parseArray(jsonArray.toString(), PledgeListBean.class);

                            // Guards against parseArray returning null, so the count falls back to
                            // 0.
                            int counter = lists != null ? lists.size() : 0;

                            if (page == 0) {
                                // An empty first page shows view state 2 and returns before the
                                // adapter or loadedCount is touched.
                                if (counter == 0) {
                                    mMultiStateView.setViewState(2);
                                    return;
                                }

                                loadedCount = lists.size();

                                adapter.setNewData(lists);
                                // The choice uses the server total, not the rows received. A total
                                // of 8 with pageSize 10 disables load-more; a total of 10 or more
                                // enables it.
                                if (total < pageSize) {
                                    //第一页如果不够一页就不显示更多按钮
                                    adapter.setLoadMoreEnabled(false);
                                } else {
                                    //如果够一页就显示更多按钮
                                    adapter.enableLoadMore(pageSize, true);
                                }
                            } else {
                                loadedCount += lists.size();

                                // Example with total 23 and pages of 10: after page 1, loadedCount
                                // is 20, so more is allowed. Page 2 brings 3 rows, loadedCount
                                // becomes 23 ≥ 23, so the rows are added with load-more off and
                                // the footer is attached.
                                if (loadedCount >= total) {
                                    adapter.addData(lists, false);
                                    adapter.setFooterView(footerView);
                                } else {
                                    adapter.addData(lists, true);
                                }
                            }
                            // Reached for every non-empty body except an empty first page.
                            mMultiStateView.setViewState(0);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mMultiStateView.setViewState(1);
                        // A failure on any page clears all rows, not only the page being loaded.
                        adapter.clearData();
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String data, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, data, call, response, e);
                        // Runs after success or failure and stops the spinner 400 ms later, so
                        // even a fast response shows it briefly.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (mSwipeRefresh.isRefreshing()) {
                                    mSwipeRefresh.setRefreshing(false);
                                }
                            }
                        }, 400);
                    }
                });
    }


    /**
     * Posts evaluationType "3" for one collateral. On success the list reloads from page 0;
     * failures are left to the base callback.
     */
    private void evaluate(String guarantyId) {
        OkHttpUtils.post("https://server.example/manager/evaluation/evaluate")
                .tag(this)
                .params("projectId", projectId)
                .params("guarantyId", guarantyId)
                .params("evaluationType", "3")
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        //刷新数据
                        onRefresh();
                    }
                });
    }


}
