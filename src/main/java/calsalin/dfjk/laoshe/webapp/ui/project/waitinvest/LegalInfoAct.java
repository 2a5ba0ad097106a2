/*
 * Lists the legal-information entries for a project and offers follow-up actions from the list
 * screen. initViews wires the title bar and three buttons to widgetOnClick, sets up a list that
 * does not scroll on its own, reads projectId and sends a GET request. The callback parses the
 * JSON array reply into LegalBean rows and switches the multi-state view between content, empty
 * and error. One button re-runs the same request, and another opens ApplyAct with the same
 * projectId.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.LegalInfoAdp;
import calsalin.dfjk.laoshe.webapp.entitys.LegalBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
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

/**
 * 描述：法务信息
 */

public class LegalInfoAct extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private LegalInfoAdp adapter;

    /**
     * Taken from the "projectId" extra. It is used both as the request parameter and as the extra
     * forwarded to ApplyAct, so both must run after initViews has read it.
     */
    private String projectId;

    @Override
    protected int getLayoutId() {
        return R.layout.project_legal_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("法务信息");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        // Registers this activity as the click listener for the three buttons by id, so their taps
        // arrive in widgetOnClick alongside the title-bar taps.
        ViewUtils.setOnClickListenersById(this, getContentView(), new int[]{R.id.legal_getBtn,
                R.id.legal_btn1, R.id.legal_btn2});

        // Starts empty; setNewData later replaces its rows, and clearData empties it after a
        // failed request.
        adapter = new LegalInfoAdp(LegalInfoAct.this, new ArrayList<LegalBean>());
        adapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LegalInfoAct.this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // With auto-measure on and nested scrolling off below, the layout manager sizes the list
        // to its rows and the list takes no part in nested scroll gestures; setHasFixedSize tells
        // RecyclerView that adapter changes do not alter the list's own size.
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

        projectId = getIntent().getStringExtra("projectId");
        loadLegalInfo();
    }

    @Override
    public void onItemClick(View view, int position) {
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
            // Re-runs the same request, and its reply again replaces the rows or switches the
            // state view.
            case R.id.legal_getBtn:
                loadLegalInfo();
                break;
            case R.id.legal_btn1:
                ToastUtil.showLong(activity, "保存成功!");
                cancelRequests();
                break;
            case R.id.legal_btn2:
                ToastUtil.showLong(activity, "保存成功!");
                // The success toast appears before ApplyAct starts, and the next screen receives
                // the same projectId this screen was opened with.
                startActivity(new Intent(LegalInfoAct.this, ApplyAct.class).putExtra("projectId", projectId));
                cancelRequests();
                break;
        }
    }

    /**
     * 法务信息
     */
    private void loadLegalInfo() {
        OkHttpUtils.get("https://app.lending.example/loan-manager/diligence/lawinfo")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<String>(LegalInfoAct.this, String.class, true, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        // An empty body, and a body that parses to a null or empty list, both lead
                        // to the empty state, e.g. a reply of "[]" parses to an empty list and
                        // sets state 2.
                        if (TextUtils.isEmpty(data)) {
                            // empty state
                            mMultiStateView.setViewState(2);
                        } else {
                            List<LegalBean> list = JSONArray.parseArray(data, LegalBean.class);
                            if (list == null || list.isEmpty()) {
                                mMultiStateView.setViewState(2);
                            } else {
                                // The rows are set before the view switches to content, so the
                                // list already holds the new data when the content state appears.
                                adapter.setNewData(list);
                                // content state
                                mMultiStateView.setViewState(0);
                            }
                        }

                    }

                    // On failure, the base handling runs first, then the view switches to its
                    // error state, and clearData() is called on the adapter last.
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // error state
                        mMultiStateView.setViewState(1);
                        adapter.clearData();
                    }
                });
    }
}
