/*
 * Shows a list of legal-information detail records for the cid passed in the launching intent.
 * initViews sets up the title bar and a vertically stacked RecyclerView whose adapter also feeds a
 * sticky-header decoration. It then reads cid and sends one POST request, whose callback parses
 * the JSON array reply into LegalDetailNewBean objects and hands them to the adapter. The title
 * bar's left and right taps both arrive in widgetOnClick.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.LegalDetailNewAdp;
import calsalin.dfjk.laoshe.webapp.entitys.LegalDetailNewBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：法务信息详情
 */

public class LegalDetailAct extends BaseActivity implements MultiStateView.OnRetryClickListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private LegalDetailNewAdp adapter;

    /**
     * Read from the intent extra "cid" in initViews and sent as the only request parameter; it
     * must be assigned before loadLegalDetail runs, because the request reads this field.
     */
    private String cid;

    @Override
    protected int getLayoutId() {
        return R.layout.project_legal_detail_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("法务信息详情");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);

        mMultiStateView.setOnRetryClickListener(this);

        // The adapter starts with an empty list so the RecyclerView can be attached before any
        // data arrives; the reply later replaces it through setNewData.
        adapter = new LegalDetailNewAdp(this, new ArrayList<LegalDetailNewBean>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // The decoration is built from the same adapter instance, so the sticky headers draw on
        // the same data the list shows.
        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.addItemDecoration(headersDecoration);

        cid = getIntent().getStringExtra("cid");
        loadLegalDetail();
    }


    @Override
    public void widgetOnClick(View view) {
        switch (view.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this,false);
                break;
        }
    }

    @Override
    public void onRetry(int state) {

    }

    /***
     * 获取法务信息详情
     * */
    private void loadLegalDetail() {
        OkHttpUtils.post("https://app.lending.example/loan-manager/diligence/lawinfoDetail")
                .tag(this)
                .params("cid", cid)
                .execute(new LoadingDialogCallback<String>(LegalDetailAct.this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // An empty or null reply leaves the list as it was, which is still empty
                        // on the first load; neither branch switches the multi-state view.
                        if (!TextUtils.isEmpty(data)) {
                            // fastjson maps each element of the JSON array to one
                            // LegalDetailNewBean in array order, e.g. a reply holding three
                            // objects yields three rows.
                            List<LegalDetailNewBean> list = JSONArray.parseArray(data, LegalDetailNewBean.class);
                            adapter.setNewData(list);
                        }
                    }
                });
    }


}
