/*
 * Shows a searchable, filterable, paged list of approval records and opens a detail screen when a
 * record is tapped. initViews wires the header, the search box, the three filter spinners and the
 * list, then runs the first load. Every reload and every next page goes through loadApprovalList.
 * It posts the search text, the three filter values and a page index, then updates the total-count
 * line, the list rows and the state view from the answer. The spinners fill their option lists
 * lazily on first tap: stages and organisations come from the server, sort orders are fixed. The
 * chosen filter values and loadedCount are shared state that every later request reads.
 */
package calsalin.dfjk.laoshe.webapp.ui.examine;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.ExamineAdp;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.entitys.AdvancedQueryBean;
import calsalin.dfjk.laoshe.webapp.entitys.ExamineBean;
import calsalin.dfjk.laoshe.webapp.entitys.StagesBean;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.searchview.SearchView;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerViewTwo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ExamineAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnLoadMoreListener, SearchView.SearchViewListener, SpinnerViewTwo.OnItemSelectListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    @BindView(R.id.search_layout)
    SearchView mSearchView;

    @BindView(R.id.examine_count)
    TextView mCountTv;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.stagecode_sv)
    SpinnerViewTwo stagecodeSv;

    @BindView(R.id.orgid_sv)
    SpinnerViewTwo orgidSv;

    @BindView(R.id.ordercode_sv)
    SpinnerViewTwo ordercodeSv;

    @BindView(R.id.screen_ll)
    LinearLayout screenLl;

    /**
     * Footer marking the end of the list, inflated once and attached whenever no further page is
     * expected; it is inflated against the list's parent with attach false so it gets layout
     * params without being added there.
     */
    private View notMoreView;

    private ExamineAdp adapter;
    /**
     * Rows requested per page; on the first page it is also compared with the total count to
     * decide whether paging can continue.
     */
    private int pageSize = 10;
    /**
     * Rows held from the current query: reset by every page-0 answer and grown by each later page.
     * onLoadMoreRequested divides it by pageSize to pick the next page, so 20 rows with pageSize
     * 10 asks for page 2.
     */
    private int loadedCount = 0;

    /**
     * Option lists for the spinners. Null means never requested; a non-null list, even an empty
     * one, means it is filled or being filled.
     */
    private List<Code> stageCodes;
    private List<Code> orgCodes;
    private List<Code> orderCodes;
    /**
     * Filter values sent with every list request. They stay null until the user picks an option;
     * the blank value of an "all" or default entry clears a filter without making it null again.
     */
    private String stageCode;
    private String orgId;
    private String orderCode;

    @Override
    protected int getLayoutId() {
        return R.layout.examine_progress_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("审批进度查询");
        mTitleView.setMainTextColor(getResources().getColor(R.color.white));
        mTitleView.setBackgroundResource(R.color.search_text);
        mTitleView.setLeftImageResource(R.drawable.back_white);
        mTitleView.setLeftClickListener(this);
        // Head and approval roles get the same call on the filter row, and the approval role also
        // passes true for the organisation spinner; every other role passes true for the whole
        // row.
        if(AppPreferences.isHeadRole()){
            ViewUtils.setViewsGone(false, screenLl);
        }else if(AppPreferences.isApprovalRole()){
            ViewUtils.setViewsGone(false, screenLl);
            ViewUtils.setViewsGone(true, orgidSv);
        }else{
            ViewUtils.setViewsGone(true, screenLl);
        }
        mSearchView.setSearchViewListener(this);
        // Spinner taps go to widgetOnClick, which loads the options; selections come back through
        // onItemSelected.
        ViewUtils.setOnClickListeners(this, stagecodeSv, orgidSv, ordercodeSv);
        stagecodeSv.setOnItemSelect(this);
        orgidSv.setOnItemSelect(this);
        ordercodeSv.setOnItemSelect(this);

        //设置部分文字颜色
        int color = getResources().getColor(R.color.mine_button_bg_color);
        // %X prints an ARGB int as eight hex digits, and dropping the first two removes alpha; an
        // opaque 0xFF3A7BD5 becomes "3A7BD5" for the font tag.
        String hexColor = String.format("%X", color).substring(2);
        // Shows a count of zero until the first answer replaces it.
        mCountTv.setText(Html.fromHtml(String.format("当前共<font color=\"#%s\">0</font>笔", hexColor)));

        notMoreView = getLayoutInflater().inflate(R.layout.list_not_more_view, (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefresh.setOnRefreshListener(this);
        adapter = new ExamineAdp(this, new ArrayList<>());
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // setRefreshing only shows the indicator and does not call the listener, so the first load
        // is started explicitly.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.stagecode_sv:
                // The list is created before the request goes out, so a second tap takes the else
                // branch and does not start another load. It then shows whatever has been added so
                // far.
                if (stageCodes == null) {
                    stageCodes = new ArrayList<>();
                    loadStages();
                } else {
                    stagecodeSv.setItems(stageCodes);
                }
                break;
            case R.id.orgid_sv:
                if (orgCodes == null) {
                    orgCodes = new ArrayList<>();
                    loadOrgs();
                } else {
                    orgidSv.setItems(orgCodes);
                }
                break;
            case R.id.ordercode_sv:
                if (orderCodes == null) {
                    orderCodes = new ArrayList<>();
                    initOrderCodes();
                } else {
                    ordercodeSv.setItems(orderCodes);
                }
                break;
            // Every request in this class is tagged with this activity.
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row's project id is passed under the key "projectId", which ExamineDetailAct reads
        // to load its detail.
        startActivity(new Intent(this, ExamineDetailAct.class).putExtra("projectId", adapter.getItem(position).getProjetId()));
    }

    @Override
    public void onRefresh() {
        loadApprovalList(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Integer division gives the next page index. With 25 rows held and pageSize 10 this asks
        // for page 2, the same index as when 20 were held.
        loadApprovalList(loadedCount / pageSize);
    }

    // 流程审批进度查询
    private void loadApprovalList(final int page) {
        // sEcho carries the page index plus one, so the first page is sent as "1".
        OkHttpUtils.post("https://server.example/loan-manager/diligence/approvalList")
                .tag(this)
                .params("sEcho", "" + (page + 1))
                .params("pageSize", "" + pageSize)
                .params("customerName", mSearchView.getEtInput().getText().toString())
                .params("stageCode", stageCode)
                .params("orgId", orgId)
                .params("orderCode", orderCode)
                .execute(new LoadingDialogCallback<ExamineBean>(this, ExamineBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, ExamineBean data, Request request, @Nullable Response response) {
                        if (data == null) {
                            // A null answer changes the state view only for the first page; a null
                            // later page leaves the rows as they are.
                            if (page == 0) {
                                mMultiStateView.setViewState(1);
                            }
                        } else {
                            int iTotalRecords = data.getITotalRecords();

                            //设置部分文字颜色
                            int color = getResources().getColor(R.color.mine_button_bg_color);
                            String hexColor = String.format("%X", color).substring(2);
                            // The total from the server replaces the count, colored as in
                            // initViews.
                            mCountTv.setText(Html.fromHtml(String.format("当前共<font color=\"#%s\">" + iTotalRecords + "</font>笔", hexColor)));

                            List<ExamineBean.ExamineList> aaData = data.getAaData();
                            int currentPageCount = aaData != null ? aaData.size() : 0;
                            if (page == 0) {
                                // An empty first page sets state 2 and returns early, so state 0
                                // below is never reached and the adapter keeps its old rows.
                                if (currentPageCount == 0) {
                                    mMultiStateView.setViewState(2);
                                    return;
                                }
                                loadedCount = aaData.size();
                                adapter.setNewData(aaData);
                                // If the total is below one page, no second page is requested. For
                                // example, 7 records with pageSize 10 show the footer at once.
                                if (iTotalRecords < pageSize) {
                                    adapter.setLoadMoreEnabled(false);
                                    adapter.setFooterView(notMoreView);
                                } else {
                                    adapter.enableLoadMore(pageSize, true);
                                }
                            } else if (aaData == null) {
                                //后一页没有数据列表：没有更多了
                                adapter.setLoadMoreEnabled(false);
                                adapter.setFooterView(notMoreView);
                            } else {
                                loadedCount += aaData.size();
                                // With 25 records in pages of 10, 10 and 5, loadedCount reaches 25
                                // on the third page, so rows are added with false and the footer
                                // is shown.
                                if (loadedCount >= iTotalRecords) {
                                    adapter.addData(aaData, false);
                                    adapter.setFooterView(notMoreView);
                                } else {
                                    adapter.addData(aaData, true);
                                }
                            }
                            // Any non-empty answer, and any later page, sets state 0.
                            mMultiStateView.setViewState(0);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mMultiStateView.setViewState(1);
                        // An error on any page, including a later one, sets state 1 and empties
                        // the list, so rows already shown are lost.
                        adapter.clearData();
                    }

                    @Override
                    public void onAfter(boolean isFromCache, ExamineBean data, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, data, call, response, e);
                        // Runs after success or failure and hides the pull indicator 400 ms later.
                        // Loads started from a filter or search without the indicator pass the
                        // check and change nothing.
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

    //获得管理机构
    private void loadOrgs() {
        OkHttpUtils.get("https://server.example/loan-manager/channel/getAllOrgDepartment").tag(this).execute(new LoadingDialogCallback<String>(this, String.class, true, true) {
            @Override
            public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                // On an empty answer orgCodes stays empty but non-null, so later taps show an
                // empty list and do not ask again.
                if (data == null || TextUtils.isEmpty(data)) return;

                List<AdvancedQueryBean> list = JSONArray.parseArray(data, AdvancedQueryBean.class);
                Code code = new Code();
                // A leading entry with a blank value lets the user clear the organisation filter.
                code.setLabel("全部");
                code.setValue("");
                orgCodes.add(code);
                for (AdvancedQueryBean org : list) {
                    code = new Code();
                    code.setLabel(org.getDescription());
                    code.setValue(org.getId());
                    orgCodes.add(code);
                }
                orgidSv.setItems(orgCodes);
            }
        });
    }

    //流程环节查询
    private void loadStages() {
        OkHttpUtils.get("https://server.example/loan-manager/diligence/getAllStages").tag(this).execute(new LoadingDialogCallback<String>(this, String.class, true, true) {
            @Override
            public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                if (data == null || TextUtils.isEmpty(data)) return;

                List<StagesBean> list = JSONArray.parseArray(data, StagesBean.class);
                Code code = new Code();
                // A leading entry with a blank value clears the stage filter; every other entry
                // sends its stage code.
                code.setLabel("所有环节");
                code.setValue("");
                stageCodes.add(code);
                for (StagesBean stage : list) {
                    code = new Code();
                    code.setLabel(stage.getName());
                    code.setValue(stage.getStageCode());
                    stageCodes.add(code);
                }
                stagecodeSv.setItems(stageCodes);
            }

            @Override
            public void onAfter(boolean isFromCache, String data, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, data, call, response, e);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 400);
            }
        });
    }

    private void initOrderCodes() {
        //默认
        //1任务持续时间最长
        //2任务持续时间最短
        for (int i = 0; i < 3; i++) {
            Code code = new Code();
            if(i == 0){
                code.setLabel("默认");
                code.setValue("");
            }else if (i == 1) {
                code.setLabel("任务时长最长");
                code.setValue("1");
            } else if (i == 2) {
                code.setLabel("任务时长最短");
                code.setValue("2");
            }
            orderCodes.add(code);
        }
        ordercodeSv.setItems(orderCodes);
    }

    ////////////////////////////////////////////  搜索事件  //////////////////////////////////////////////////////////////

    @Override
    public void onInputChanged(String text) {
    }

    @Override
    public void onSearch(String text) {
        // Reloads from page 0 with the box's current text, which loadApprovalList reads itself;
        // the text argument is not used.
        onRefresh();
    }

    @Override
    public void onSearchButtonClick(String text) {
        onRefresh();
    }

    @Override
    public void onItemSelected(String value, View view) {
        // Each selection stores its value under the spinner that sent it and reloads from page 0.
        // The other filters keep their values.
        switch (view.getId()) {
            case R.id.stagecode_sv:
                stageCode = value;
                loadApprovalList(0);
                break;
            case R.id.orgid_sv:
                orgId = value;
                loadApprovalList(0);
                break;
            case R.id.ordercode_sv:
                orderCode = value;
                loadApprovalList(0);
                break;
        }
    }
}
