/*
 * Paged, searchable channel list with a header showing total and active counts. Refresh, keyword
 * search and an advanced-query result all reload page 0 through loadList; load-more asks for the
 * next page, computed from loadedCount. loadList posts the page, page size, keyword and orgId. Its
 * callback either replaces or appends rows, updates loadedCount and decides whether paging
 * continues. searchKeyword and orgId keep their values between requests, so a new keyword search
 * still applies the org chosen earlier, and an org choice keeps the last keyword.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.content.Intent;
import android.os.Handler;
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
import calsalin.dfjk.laoshe.webapp.adapter.ChannelManageAdp;
import calsalin.dfjk.laoshe.webapp.entitys.ChannelManageBean;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.searchview.SearchBean;
import com.fenbelix.sdk.widget.searchview.SearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ChannelManageAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnLoadMoreListener, SearchView.SearchViewListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;

    @BindView(R.id.search_layout)
    SearchView mSearchView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    @BindView(R.id.channel_manage_head_tv)
    TextView channelManageHeadTv;

    private ChannelManageAdp channelAdapter;

    /**
     * Rows requested per page; also the divisor that turns loadedCount into the next page index.
     */
    private final int pageSize = 10;

    /**
     * Rows received for the current query. A page-0 success sets it, and each later page adds to
     * it.
     */
    private int loadedCount = 0;

    /**
     * Both filters start empty and keep their value until replaced, so every refresh and load-more
     * repeats the last keyword and org choice.
     */
    private String searchKeyword = "";

    private String orgId = "";

    private View footerView;

    @Override
    protected int getLayoutId() {
        return R.layout.channel_manage_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("渠道管理");
        titleSimpleLayout.setMainTextColor(getResources().getColor(R.color.white));
        titleSimpleLayout.setBackgroundColor(getResources().getColor(R.color.search_text));
        titleSimpleLayout.setLeftImageResource(R.drawable.back_white);
        titleSimpleLayout.setLeftClickListener(this);

        mSearchView.setSearchViewListener(this);
        // Only head-role users get this button label, but widgetOnClick opens AdvancedQueryAct on
        // the button for every role.
        if (AppPreferences.isHeadRole())
            mSearchView.setSearchTvText("高级查询");
        mSearchView.getSearchTv().setBackgroundResource(R.drawable.btn_search_bg);
        mSearchView.getSearchTv().setTextColor(getResources().getColor(R.color.search_edit_bg));
        mSearchView.setSearchTvClick(this);

        footerView = getLayoutInflater().inflate(R.layout.list_not_more_view, (ViewGroup) recyclerview.getParent(), false);
        swipeLayout.setOnRefreshListener(this);

        // The role chooses the type code handed to the adapter. Roles are checked head, then
        // approval, then manager, so the first match wins; a user with none of them gets "".
        String type = "";
        if (AppPreferences.isHeadRole())
            type = "1";
        else if (AppPreferences.isApprovalRole())
            type = "2";
        else if (AppPreferences.isManagerRole())
            type = "3";
        channelAdapter = new ChannelManageAdp(this, new ArrayList<>(), type);
        channelAdapter.setOnLoadMoreListener(this);
        channelAdapter.setOnItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(channelAdapter);

        // The spinner is shown for the first load, and loadList's onAfter hides it again.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    private void setHeadText(String totalCount, String availableCount) {
        // Empty counts are shown as "0" rather than left blank.
        if (TextUtils.isEmpty(totalCount))
            totalCount = 0 + "";
        if (TextUtils.isEmpty(availableCount))
            availableCount = 0 + "";
        int color = getResources().getColor(R.color.mine_button_bg_color);
        // "%X" prints an ARGB colour as hex, and substring(2) drops the alpha pair. For example,
        // 0xFFE64A19 becomes "FFE64A19", then "E64A19", ready for an HTML font color.
        String hexColor = String.format("%X", color).substring(2);
        String html = String.format("当前共<font color=\"#%s\">" + totalCount + "</font>个渠道，<font color=\"#%s\">" +
                availableCount + "</font>个生效", hexColor, hexColor);
        // Html.fromHtml turns the two font tags into coloured spans around the counts.
        channelManageHeadTv.setText(Html.fromHtml(html));
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn_search:
                // Request code 1001; onActivityResult picks up the returned orgId and description.
                startActivityForResult(new Intent(this, AdvancedQueryAct.class), 1001);
                break;
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        startActivity(new Intent(activity, ChannelDetailsAct.class)
                .putExtra("wxThirdOrgId", channelAdapter.getItem(position).getId()));
    }

    @Override
    public void onInputChanged(String text) {
    }

    @Override
    public void onSearch(String searchStr) {
        // The keyword is read from the input field, not from searchStr. The list is cleared first,
        // so old rows disappear while the page-0 request runs.
        searchKeyword = mSearchView.getEtInput().getText().toString();
        channelAdapter.clearData();
        onRefresh();
    }

    @Override
    public void onSearchButtonClick(String searchStr) {
        // Same path as onSearch: read the field, clear the list, reload from page 0.
        searchKeyword = mSearchView.getEtInput().getText().toString();
        channelAdapter.clearData();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadList(0, searchKeyword, orgId);
    }

    @Override
    public void onLoadMoreRequested() {
        // Next page index is loadedCount / pageSize. For example, 20 rows loaded with pageSize 10
        // gives page 2, sent as sEcho 3.
        loadList(loadedCount / pageSize, searchKeyword, orgId);
    }

    /**
     * 加载列表数据
     *
     * @param page 页码
     * @param thirdOrgName 搜索关键词
     * @param orgId 高级查询的ID
     */
    private void loadList(final int page, final String thirdOrgName, final String orgId) {
        OkHttpUtils.post("https://app.example/bxloan-manager/channel/wxThirdOrgList")
                .tag(this)
                .params("sEcho", (page + 1) + "")
                .params("pageSize", pageSize + "")
                .params("thirdOrgName", thirdOrgName)
                .params("orgId", orgId)
                .execute(new LoadingDialogCallback<ChannelManageBean>(this, ChannelManageBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, ChannelManageBean channelManageBeanPage, Request request, Response response) {
                        // An empty body gives no page: the load failed.
                        if (channelManageBeanPage == null) {
                            multiStateView.setViewState(1);
                            return;
                        }
                        // iTotalRecords is the total across all pages; a missing one counts as 0.
                        int totalCount = TextUtils.isEmpty(channelManageBeanPage.getiTotalRecords()) ? 0 : Integer.valueOf(channelManageBeanPage.getiTotalRecords());
                        setHeadText(channelManageBeanPage.getiTotalRecords(), channelManageBeanPage.getAvailableCount());
                        List<ChannelManageBean.aaData> channelList = new ArrayList<>();
                        // A null or empty aaData keeps channelList as the fresh empty list, so
                        // channelList is never null below.
                        if (channelManageBeanPage.getAaData() != null && channelManageBeanPage.getAaData().size() > 0)
                            channelList = channelManageBeanPage.getAaData();
                        // An empty first page sets multiStateView to state 2 and returns before
                        // the adapter or loadedCount is touched.
                        if ((channelList == null || channelList.isEmpty()) && page == 0) {
                            multiStateView.setViewState(2);
                            return;
                        }
                        int count = channelList != null ? channelList.size() : 0;
                        if (page == 0) {
                            if (count == 0) {
                                multiStateView.setViewState(2);
                                return;
                            }
                            loadedCount = channelList.size();
                            channelAdapter.setNewData(channelList);
                            // A total smaller than one page stops paging at once: total 7 with
                            // pageSize 10 shows the footer. At exactly 10, load-more stays on. The
                            // next page then adds no rows, loadedCount stays 10, 10 ≥ 10, and the
                            // footer appears.
                            if (totalCount < pageSize) {
                                channelAdapter.setLoadMoreEnabled(false);
                                channelAdapter.setFooterView(footerView);
                            } else channelAdapter.enableLoadMore(pageSize, true);
                        } else {
                            loadedCount += channelList.size();
                            // Example: 25 records in pages of 10. After the second page
                            // loadedCount is 20 < 25, so rows are added with true and paging
                            // continues. The third page brings 5 rows, 25 ≥ 25, so rows are added
                            // with false and the footer is attached.
                            if (loadedCount >= totalCount) {
                                channelAdapter.addData(channelList, false);
                                channelAdapter.setFooterView(footerView);
                            } else {
                                channelAdapter.addData(channelList, true);
                            }
                        }
                        multiStateView.setViewState(0);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // An error sets state 1, the same state as a null page, empties the list
                        // and resets both header counts to 0.
                        multiStateView.setViewState(1);
                        channelAdapter.clearData();
                        setHeadText("0", "0");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, ChannelManageBean channelManageBeanPage, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, channelManageBeanPage, call, response, e);
                        // Hides the refresh spinner 400 ms after the request ends; the
                        // isRefreshing check skips the call when the spinner is not showing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeLayout.isRefreshing()) {
                                    swipeLayout.setRefreshing(false);
                                }
                            }
                        }, 400);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null intent is checked; neither request nor result code is compared. The
        // returned orgId becomes the filter for every later loadList, and the description is shown
        // as the search view's selected item before the list is cleared and reloaded from page 0.
        if (data != null) {
            orgId = data.getStringExtra("orgId");
            String description = data.getStringExtra("description");
            List<SearchBean> searchBeanList = new ArrayList<>();
            searchBeanList.add(new SearchBean(description));
            mSearchView.setSelectItem(searchBeanList);
            channelAdapter.clearData();
            onRefresh();
        }
    }

}
