/*
 * Lists corporate customers that can be attached to a project as guarantors, and saves the one the
 * user taps. initViews reads projectId from the intent, wires up the title bar, pull-to-refresh,
 * search box and adapter, and then starts the first load. Refresh and search both end in
 * loadCorporations, which posts projectId and the search box text, then either fills the list or
 * switches MultiStateView to an empty or error state. Tapping a row posts that row's partyId with
 * projectId through saveCorporation; on success it shows a toast and calls cancelRequests, the
 * same call the back button makes.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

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
import calsalin.dfjk.laoshe.webapp.adapter.GuaranteeAdp;
import calsalin.dfjk.laoshe.webapp.entitys.GuaranteeBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.searchview.SearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 企业担保人列表
 */

public class GuaranteeListAct extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnLoadMoreListener, SearchView.SearchViewListener {

    @BindView(R.id.channel_manage_head_tv)
    TextView channelManageHeadTv;
    @BindView(R.id.search_layout)
    SearchView searchLayout;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    /**
     * pageSize and pageOffset only feed the page index computed in onLoadMoreRequested; with the
     * values here, 0 / 10 gives page 0.
     */
    private int pageSize = 10;
    private int pageOffset = 0;
    private View notMoreView;
    private String projectId;

    private GuaranteeAdp adapter;
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    @Override
    protected int getLayoutId() {
        return R.layout.project_guarantee_list_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("添加企业担保人信息");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);

        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params without being added to it.
        notMoreView = getLayoutInflater().inflate(R.layout.list_not_more_view,
            (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefresh.setOnRefreshListener(this);

        adapter = new GuaranteeAdp(this, new ArrayList<GuaranteeBean>());
        adapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        searchLayout.setSearchViewListener(this);
        searchLayout.getMainLayout().setBackgroundColor(getResources().getColor(R.color.flow_line_color));
        searchLayout.setSearchEvLayoutBg(R.drawable.editview_white_bg);
        searchLayout.getEtInput().setHint("请输入企业名称");

        // Must be read before the first onRefresh below, because loadCorporations sends projectId
        // with the query.
        projectId = getIntent().getStringExtra("projectId");

        // SwipeRefreshLayout neither shows its spinner nor calls its listener when a refresh is
        // started from code, so the indicator is turned on by hand and onRefresh is called
        // directly.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void widgetOnClick(View v) {
        // Handles the title bar's left and right layouts; the home button asks for confirmation
        // through ProjectDialogs first.
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, true);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        GuaranteeBean bean = adapter.getItem(position);
        saveCorporation(bean.getPartyId());
    }

    @Override
    public void onInputChanged(String text) {
    }

    /**
     * A search reuses the refresh path; loadCorporations reads the search box text when it builds
     * the request, so the new query is what gets sent.
     */
    @Override
    public void onSearch(String query) {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onSearchButtonClick(String data) {
    }

    @Override
    public void onRefresh() {
        loadCorporations(0);
    }

    @Override
    public void onLoadMoreRequested() {
        loadCorporations(pageOffset / pageSize);
    }

    private void loadCorporations(int pageOffset) {
        OkHttpUtils.post("https://api.example/manager/diligence/findCorporationCustomer").tag(this)
            .params("projectId", projectId)
            .params("customerName", searchLayout.getEtInput().getText().toString())
            .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                @Override
                public void onSuccess(boolean isCache, String bean, Request request, @Nullable Response response) {
                    // A null body switches to state 1, the same state onError uses, and leaves the
                    // current rows in place.
                    if (bean == null) {
                        mMultiStateView.setViewState(1);
                        return;
                    }
                    // fastjson returns null for empty text, so a null list counts as zero rows;
                    // the count is shown before branching, so the header also reads 0 when nothing
                    // matched.
                    List<GuaranteeBean> list = JSONArray.parseArray(bean, GuaranteeBean.class);
                    int size = list != null ? list.size() : 0;
                    showCount("" + size);
                    // An empty result shows state 2 but does not clear the adapter, so rows from
                    // an earlier query stay in it behind that state.
                    if (size == 0) {
                        mMultiStateView.setViewState(2);
                    } else {
                        adapter.setNewData(list);
                        mMultiStateView.setViewState(0);
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onError(isFromCache, call, response, e);
                    mMultiStateView.setViewState(1);
                    // On failure the rows and the count are both cleared, so no results from an
                    // earlier query remain on screen.
                    adapter.clearData();
                    showCount("0");
                }

                @Override
                public void onAfter(boolean isFromCache, @Nullable String data, Call call,
                            @Nullable Response response, @Nullable Exception e) {
                    super.onAfter(isFromCache, data, call, response, e);
                    // Once the request is done, the spinner is stopped after 400 ms on a Handler
                    // bound to the current thread's looper; the isRefreshing check makes a second
                    // stop harmless.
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
     * The colour int is ARGB, so %X gives eight hex digits for an opaque colour and substring(2)
     * drops the alpha byte: 0xFF3A7BD5 formats as FF3A7BD5 and becomes the font colour #3A7BD5. An
     * empty count is shown as 0.
     */
    private void showCount(String count) {
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        int c = getResources().getColor(R.color.mine_button_bg_color);
        String color = String.format("%X", c).substring(2);
        String htmlString = String.format("当前共<font color=\"#%s\">" + count + "</font>个", color);
        channelManageHeadTv.setText(Html.fromHtml(htmlString));
    }

    /**
     * Saves the chosen corporation as a guarantor of projectId; only success is handled here.
     */
    private void saveCorporation(String partyId) {
        OkHttpUtils.post("https://api.example/manager/diligence/saveCorporationCustomer").tag(this)
            .params("projectId", projectId)
            .params("partyId", partyId)
            .execute(new LoadingDialogCallback<String>(this, String.class) {
                @Override
                public void onSuccess(boolean isCache, String bean, Request request,
                              @Nullable Response response) {
                    ToastUtil.showLong(activity, "保存成功!");
                    cancelRequests();
                }
            });
    }
}
