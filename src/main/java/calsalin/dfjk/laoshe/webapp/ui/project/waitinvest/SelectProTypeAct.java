/*
 * Lets the user pick a product edition for an order and then starts the diligence workflow for it.
 * initViews reads the order id from the launching intent, attaches an empty adapter and calls
 * loadEditions, which fills the list with the editions whose status is "1". Tapping a row passes
 * that edition's code and name to startWorkflow. On a non-empty reply, startWorkflow opens
 * InvestDetailAct with the workflow identifiers from the reply plus the edition name. Both
 * requests send orderId, so it must be read before either runs.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.SelectProTypeAdp;
import calsalin.dfjk.laoshe.webapp.entitys.EditionBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SelectProTypeAct extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Read once in initViews from the "orderId" extra, before loadEditions is called; both
     * requests post it unchanged.
     */
    private String orderId;
    private SelectProTypeAdp adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.project_selectprotype_main;
    }

    @Override
    public void initViews() {

        mTitleView.setMainTitle("选择产品类型");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);

        orderId = getIntent().getStringExtra("orderId");

        // The adapter starts with an empty list so the RecyclerView has something to show before
        // the reply arrives; loadEditions later replaces the list's contents.
        adapter = new SelectProTypeAdp(this, new ArrayList<EditionBean>());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // Runs last, after the adapter is attached, because its callback writes straight into
        // adapter.
        loadEditions();

    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                // Back only runs cancelRequests here, while home calls confirmBackHome with false,
                // where the other two screens pass true.
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, false);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int i) {
        // i is the adapter position, so both getItem calls read the same row from the list that
        // loadEditions installed.
        startWorkflow(adapter.getItem(i).getEditionCode(), adapter.getItem(i).getEditionName());
    }

    private void loadEditions() {

        // The request is tagged with this activity, and the reply body is handed to the callback
        // as a raw String that is parsed below.
        OkHttpUtils.post("https://app.lending.example/bxloan-manager/quickEdition/editions")
                .tag(this)
                .params("orderId", orderId)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // fastjson maps each element of the JSON array onto an EditionBean; e.g.
                        // three editions with statuses "1", "0", "1" leave two rows after the
                        // filter below.
                        List<EditionBean> editions = JSONArray.parseArray(data, EditionBean.class);
                        List<EditionBean> activeEditions = new ArrayList<>();
                        // only editions whose status is "1" are offered
                        for (EditionBean edition : editions) {
                            if ("1".equals(edition.getEditionStatus())) {
                                activeEditions.add(edition);
                            }
                        }
                        // setNewData replaces the adapter's list rather than appending, so the
                        // shown rows are always exactly the filtered result of this reply.
                        adapter.setNewData(activeEditions);
                    }
                });

    }

    /**
     * editionName is final because the anonymous callback reads it; it travels on to the next
     * screen as the "versionType" extra.
     */
    private void startWorkflow(String editionCode, final String editionName) {

        OkHttpUtils.post("https://app.lending.example/bxloan-manager/diligence/start")
                .tag(this)
                .params("orderId", orderId)
                .params("editionCode", editionCode)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // An empty body produces no toast and no navigation, so the user stays on
                        // this list.
                        if (!TextUtils.isEmpty(data)) {
                            ToastUtil.showLong(SelectProTypeAct.this.activity, "发起业务成功");
                            JSONObject o = JSONObject.parseObject(data);
                            Intent intent = new Intent(SelectProTypeAct.this.activity, InvestDetailAct.class);
                            intent.putExtra("workflowCode", o.getString("workflowCode"));
                            intent.putExtra("workflowId", o.getString("workflowId"));
                            intent.putExtra("wfTaskId", o.getString("wfTaskId"));
                            intent.putExtra("nodeId", o.getString("nodeId"));
                            // The edition name chosen here, not its code, becomes versionType for
                            // the next screen.
                            intent.putExtra("versionType", editionName);
                            startActivity(intent);
                        }
                    }
                });

    }
}
