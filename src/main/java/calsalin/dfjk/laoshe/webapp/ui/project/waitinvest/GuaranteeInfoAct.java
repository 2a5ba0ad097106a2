/*
 * Screen for a project's guarantors, split into a personal list and an enterprise list. Each list
 * has its own RecyclerView and is loaded from its own endpoint using the projectId from the
 * Intent. Personal guarantors reuse CommBorrowerAdp with CommBorrowerBean, and enterprise
 * guarantors use GuaranteeInfoAdp with GuaranteeBean. Both adapters report deletes back here, and
 * the overloaded onDelete tags each call "personal" or "enterprise" so deleteGuarantee knows which
 * list to trim after the shared delete endpoint succeeds. Returning from either add screen reloads
 * both lists, and the next button opens LegalInfoAct.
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
import calsalin.dfjk.laoshe.webapp.adapter.CommBorrowerAdp;
import calsalin.dfjk.laoshe.webapp.adapter.GuaranteeInfoAdp;
import calsalin.dfjk.laoshe.webapp.entitys.CommBorrowerBean;
import calsalin.dfjk.laoshe.webapp.entitys.GuaranteeBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements two OnDeleteListener interfaces, so each adapter calls the onDelete overload that
 * matches its own bean type.
 */
public class GuaranteeInfoAct extends BaseActivity implements CommBorrowerAdp.OnDeleteListener, GuaranteeInfoAdp.OnDeleteListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    @BindView(R.id.guarantee_info_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.guarantee_info_com_rv)
    RecyclerView mRecyclerViewCom;

    private String projectId;
    /**
     * Holds the personal guarantors, even though its type is the borrower adapter; its rows carry
     * the guarantor prefix.
     */
    private CommBorrowerAdp borrowerAdapter;
    /**
     * Holds the enterprise guarantors; its row count is kept separately through setCount.
     */
    private GuaranteeInfoAdp guaranteeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.project_guaranteeinfo_main;
    }

    @Override
    public void initViews() {


        mTitleView.setMainTitle("担保人信息");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        ViewUtils.setOnClickListenersById(this, getContentView(), R.id.guarantee_info_addBtn, R.id.guarantee_info_addComBtn,
                R.id.guarantee_info_btn1, R.id.guarantee_info_btn2);

        projectId = getIntent().getStringExtra("projectId");

        // Passes "GuaranteeInfo" where the co-borrower screen passes "CommBorrowerInfo", because
        // the same adapter class serves both screens.
        borrowerAdapter = new CommBorrowerAdp(this, new ArrayList<CommBorrowerBean>(), this, "GuaranteeInfo");
        borrowerAdapter.setPrefix("担保人");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the RecyclerView take its size from its rows when its layout height
        // wraps content. The enterprise list below repeats the same setup.
        manager.setAutoMeasureEnabled(true);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        // Nested scrolling is turned off, so this list does not take part in nested scrolling with
        // an outer scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(borrowerAdapter);

        guaranteeAdapter = new GuaranteeInfoAdp(this, new ArrayList<GuaranteeBean>(), this);
        guaranteeAdapter.setLabel("企业担保人");

        LinearLayoutManager comManager = new LinearLayoutManager(this);
        comManager.setSmoothScrollbarEnabled(true);
        comManager.setAutoMeasureEnabled(true);

        mRecyclerViewCom.setLayoutManager(comManager);
        mRecyclerViewCom.setHasFixedSize(true);
        mRecyclerViewCom.setNestedScrollingEnabled(false);
        mRecyclerViewCom.setAdapter(guaranteeAdapter);

        // Both loads start together and finish independently, so either list may fill first;
        // neither one depends on the other.
        loadGuarantees();
        loadBorrowers();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, false);
                break;
            case R.id.guarantee_info_addBtn:
                // Passing type 2 here, against type 1 from CommBorrowerListAct, is what tells
                // AddBorrowerListAct which caller opened it. Both add buttons use request code
                // 999.
                startActivityForResult(new Intent(this, AddBorrowerListAct.class)
                        .putExtra("projectId", projectId)
                        .putExtra("type", 2), 999);
                break;
            case R.id.guarantee_info_addComBtn:
                // Enterprise guarantors are added through GuaranteeListAct, also with code 999,
                // because onActivityResult reloads both lists whatever the code.
                startActivityForResult(new Intent(this, GuaranteeListAct.class).putExtra("projectId", projectId), 999);
                break;
            case R.id.guarantee_info_btn1:
                ToastUtil.showLong(activity, "保存成功!");
                cancelRequests();
                break;
            case R.id.guarantee_info_btn2:
                // Moves on to LegalInfoAct, carrying the same projectId.
                startActivity(new Intent(this, LegalInfoAct.class).putExtra("projectId", projectId));
                ToastUtil.showLong(activity, "保存成功!");
                cancelRequests();
                break;
            default:
                break;
        }
    }

    // 加载个人担保人
    private void loadBorrowers() {
        OkHttpUtils.get("https://app.loan-service.example/loan-manager/diligence/projectAssurerInfos")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        // A null body keeps the current personal rows. Otherwise setTotal gets the
                        // parsed size before setNewData replaces the list.
                        if (body != null) {
                            List<CommBorrowerBean> borrowerBeen = JSONArray.parseArray(body, CommBorrowerBean.class);
                            borrowerAdapter.setTotal(borrowerBeen.size());
                            borrowerAdapter.setNewData(borrowerBeen);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String body, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, body, call, response, e);
                    }
                });
    }

    // 加载担保人
    private void loadGuarantees() {
        OkHttpUtils.get("https://app.loan-service.example/loan-manager/diligence/corporationCustomers")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        if (body != null) {
                            // For the enterprise list, setCount gets the parsed size before
                            // setNewData: a body with two objects gives count 2 and two rows. A
                            // null body leaves the list as it was.
                            List<GuaranteeBean> guaranteeBeanList = JSONArray.parseArray(body, GuaranteeBean.class);
                            guaranteeAdapter.setCount(guaranteeBeanList.size());
                            guaranteeAdapter.setNewData(guaranteeBeanList);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String body, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, body, call, response, e);
                    }
                });
    }

    /**
     * One POST endpoint deletes both kinds by projectAssurerInfoId. type only picks which adapter
     * to trim once the server call succeeds, and any value other than "personal" or "enterprise"
     * trims neither.
     */
    private void deleteGuarantee(final String type, String projectAssurerInfoId) {
        OkHttpUtils.post("https://app.loan-service.example/loan-manager/diligence/delProjectAssurerInfo")
                .tag(this)
                .params("projectId", projectId)
                .params("projectAssurerInfoId", projectAssurerInfoId)
                .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String body,  Request request, @Nullable Response response) {
                        if (TextUtils.equals("personal", type)) {
                            // The clicked position read at response time must still be the deleted
                            // row. The entry is removed from the data first, and then the same
                            // index is reported to the RecyclerView.
                            borrowerAdapter.getData().remove(borrowerAdapter.getClickedPosition());
                            borrowerAdapter.notifyItemRemoved(borrowerAdapter.getClickedPosition());
                        } else if (TextUtils.equals("enterprise", type)) {
                            guaranteeAdapter.getData().remove(guaranteeAdapter.getClickedPosition());
                            guaranteeAdapter.notifyItemRemoved(guaranteeAdapter.getClickedPosition());
                        }
                    }
                });
    }

    @Override
    public void onDelete(CommBorrowerBean bean) {
        // Personal rows send their projectAssurerInfoId, not a commonBorrowId, to the shared
        // delete.
        deleteGuarantee("personal", bean.getProjectAssurerInfoId());
    }

    @Override
    public void onDelete(GuaranteeBean bean) {
        // Enterprise rows use the same id field and endpoint and differ only in the "enterprise"
        // tag.
        deleteGuarantee("enterprise", bean.getProjectAssurerInfoId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return, including a cancel or one from either add screen, fetches both lists again,
        // because neither the request code nor the result code is read.
        super.onActivityResult(requestCode, resultCode, data);
        loadBorrowers();
        loadGuarantees();
    }
}
