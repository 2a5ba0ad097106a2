/*
 * Shows one approval record, found by the project id that the list screen passes in its intent.
 * initViews reads that id, wires the header, the retry listener and an empty list, then calls
 * loadDetail. A successful answer is stored in detail and drawn by bindDetail: customer name and
 * phone, the applied amount, and the process rows in the list. The state view switches on the
 * outcome, and a retry runs the same request again with the same id.
 */
package calsalin.dfjk.laoshe.webapp.ui.examine;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.ExaminDetailAdp;
import calsalin.dfjk.laoshe.webapp.entitys.ExaminDetailBean;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ExamineDetailAct extends BaseActivity implements MultiStateView.OnRetryClickListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    @BindView(R.id.examine_detail_customerInfo)
    TextView mCustomerInfoTv;

    @BindView(R.id.examine_detail_applyMoney)
    TextView mApplyMoneyTv;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private ExaminDetailAdp adapter;

    /**
     * Last successful answer; bindDetail reads only this field, so it must be set before
     * bindDetail is called.
     */
    private ExaminDetailBean detail;

    /**
     * Read once from the intent. A missing extra leaves it null, and that null is still posted as
     * the parameter.
     */
    private String projectId;

    @Override
    protected int getLayoutId() {
        return R.layout.examine_detail_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("审批进度详情");
        mTitleView.setMainTextColor(getResources().getColor(R.color.white));
        mTitleView.setBackgroundResource(R.color.search_text);
        mTitleView.setLeftImageResource(R.drawable.back_white);
        mTitleView.setLeftClickListener(this);

        projectId = getIntent().getStringExtra("projectId");

        mMultiStateView.setOnRetryClickListener(this);

        adapter = new ExaminDetailAdp(this, new ArrayList<>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        loadDetail();
    }

    private void bindDetail(){
        // Name and phone are joined as "name (phone)"; a null part prints as "null".
        mCustomerInfoTv.setText(detail.getCustomerName() + " ("+ detail.getTelephone() + ")");
        // A blank amount shows dashes before the unit instead of being formatted.
        if(!TextUtils.isEmpty(detail.getApplyAmt())){
            mApplyMoneyTv.setText(NetworkUtils.formatAmount(detail.getApplyAmt()) + " 万");
        }else{
            mApplyMoneyTv.setText("-- 万");
        }
        // A null process list leaves the adapter's current rows in place.
        if(detail.getProcesses() != null){
            adapter.setNewData(detail.getProcesses());
        }
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }

    @Override
    public void onRetry(int viewState) {
        // The state passed in is ignored; every retry repeats the same request with the same
        // projectId.
        loadDetail();
    }

    // 查询流程审批详情
    private void loadDetail() {
        OkHttpUtils.post("https://server.example/loan-manager/diligence/approvalDetail")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<ExaminDetailBean>(this, ExaminDetailBean.class, true, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, ExaminDetailBean data, Request request, @Nullable Response response) {
                        // A null body sets state 2, while a network or parse error sets state 1 in
                        // onError.
                        if (data == null) {
                            mMultiStateView.setViewState(2);
                        } else {
                            detail = data;
                            bindDetail();
                            mMultiStateView.setViewState(0);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mMultiStateView.setViewState(1);
                        // Only the process rows are cleared on error; the name and amount lines
                        // keep any earlier values.
                        adapter.clearData();
                    }
                });
    }
}
