/*
 * Lets the user pick one organisation department from a list fetched from the server and returns
 * that choice to the screen that opened it. initViews sets up the title bar, adapter and swipe
 * refresh, then calls onRefresh for the first load. Pull-to-refresh and load-more both go through
 * loadData, which fetches the full list with one GET and replaces the adapter contents. Load-more
 * is turned off after each success, since the request has no page parameters. Tapping a row sets a
 * result holding the row's id and description, which ChannelManageAct's onActivityResult reads as
 * its orgId filter and search label.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.AdvancedueryAdp;
import calsalin.dfjk.laoshe.webapp.entitys.AdvancedQueryBean;

import com.alibaba.fastjson.JSONArray;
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

/*
* 高级查询
*/
public class AdvancedQueryAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnLoadMoreListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private AdvancedueryAdp advancedQueryAdapter;

    private View footerView;

    @Override
    protected int getLayoutId() {
        // The layout must provide every view id bound above: title bar, swipeLayout, recyclerview
        // and multiStateView.
        return R.layout.mine_history_feedback_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("高级查询");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);

        // The footer is inflated once against the RecyclerView's parent with attachToRoot false,
        // so it gets matching layout params without being added anywhere; loadData attaches it
        // after each success as the end-of-list marker.
        footerView = getLayoutInflater().inflate(R.layout.list_not_more_view, (ViewGroup) recyclerview.getParent(), false);
        swipeLayout.setOnRefreshListener(this);

        advancedQueryAdapter = new AdvancedueryAdp(this, new ArrayList<>());
        advancedQueryAdapter.setOnLoadMoreListener(this);
        advancedQueryAdapter.setOnItemClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(advancedQueryAdapter);

        // Unlike ChannelManageAct, the refresh spinner stays hidden for the first load, which is
        // started by calling onRefresh directly.
        swipeLayout.setRefreshing(false);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * A load-more request fetches the whole list again, as refresh does; loadData disables
     * load-more after every success.
     */
    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            // The title bar's back arrow reaches here through setLeftClickListener(this) and calls
            // cancelRequests.
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Result code 1001 carries the row's id as "orgId" and its description as "description".
        // ChannelManageAct checks neither the request code nor the result code, only that the
        // intent is non-null.
        setResult(1001, new Intent().putExtra("orgId", advancedQueryAdapter.getItem(position).getId())
                .putExtra("description", advancedQueryAdapter.getItem(position).getDescription()));
        cancelRequests();
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        // A single GET with no parameters returns every department as a JSON array string, so
        // refresh and load-more send the same request.
        OkHttpUtils.get("https://app.example/bxloan-manager/channel/getAllOrgDepartment")
                .tag(this)
                .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String resultObj, Request request, Response response) {
                        // An empty body leaves the list empty.
                        List<AdvancedQueryBean> channelList = new ArrayList<>();
                        if (!TextUtils.isEmpty(resultObj)) {
                            // fastjson maps each array element to an AdvancedQueryBean; a body of
                            // "[]" yields an empty list.
                            channelList = JSONArray.parseArray(resultObj, AdvancedQueryBean.class);
                        }
                        // setNewData replaces all rows, so repeated refreshes never duplicate
                        // entries.
                        advancedQueryAdapter.setNewData(channelList);
                        // The whole list has arrived, so paging is switched off and the no-more
                        // footer shown.
                        advancedQueryAdapter.setLoadMoreEnabled(false);
                        advancedQueryAdapter.setFooterView(footerView);
                        multiStateView.setViewState(0);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String resultObj, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, resultObj, call, response, e);
                        // Hides the pull-to-refresh spinner 400 ms after the request finishes; the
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

}
