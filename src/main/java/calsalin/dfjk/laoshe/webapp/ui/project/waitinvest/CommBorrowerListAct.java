/*
 * Screen that lists a project's co-borrowers, fetched as a JSON array for the projectId passed in
 * the starting Intent. initViews wires the title bar and buttons, builds an empty adapter and
 * starts the first load. The adapter reports deletions back through onDelete, which sends a delete
 * request and removes the clicked row only after that request succeeds. New co-borrowers are added
 * through AddBorrowerListAct with type 1, and any return from it triggers a full reload. The next
 * button opens GuaranteeInfoAct with the same projectId.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.CommBorrowerAdp;
import calsalin.dfjk.laoshe.webapp.entitys.CommBorrowerBean;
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

public class CommBorrowerListAct extends BaseActivity implements CommBorrowerAdp.OnDeleteListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    @BindView(R.id.comm_borrower_rv)
    RecyclerView mRecyclerView;

    /**
     * Read from the "projectId" Intent extra in initViews, then sent with every request and
     * forwarded to every screen started from here.
     */
    private String projectId;
    private CommBorrowerAdp adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.project_commborrower_main;
    }

    @Override
    public void initViews() {


        mTitleView.setMainTitle("共借人信息");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        ViewUtils.setOnClickListenersById(this, getContentView(), R.id.comm_borrower_addBtn, R.id.comm_borrower_btn1, R.id.comm_borrower_btn2);

        projectId = getIntent().getStringExtra("projectId");
        // The adapter starts with an empty list and this activity as its delete listener, so rows
        // appear only after loadBorrowers succeeds.
        adapter = new CommBorrowerAdp(this, new ArrayList<CommBorrowerBean>(), this, "CommBorrowerInfo");
        adapter.setPrefix("共借人");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The first load runs after the adapter is attached, so the success callback always has an
        // adapter to fill.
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
            case R.id.comm_borrower_addBtn:
                // Request code 999 is never checked in onActivityResult, so whatever result comes
                // back, the list is fetched again.
                startActivityForResult(new Intent(this, AddBorrowerListAct.class)
                        .putExtra("projectId", projectId)
                        .putExtra("type", 1), 999);
                break;
            case R.id.comm_borrower_btn1:
                ToastUtil.showLong(activity, "保存成功!");
                cancelRequests();
                break;
            case R.id.comm_borrower_btn2:
                startActivity(new Intent(this, GuaranteeInfoAct.class).putExtra("projectId", projectId));
                ToastUtil.showLong(activity, "保存成功!");
                cancelRequests();
                break;
            default:
                break;
        }
    }

    // 加载共借人
    private void loadBorrowers() {
        // GET tagged with this activity, carrying only projectId.
        OkHttpUtils.get("https://app.loan-service.example/loan-manager/diligence/commonBorrows")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        if (body != null) {
                            // A null body skips both steps and keeps the old rows. Otherwise
                            // setTotal gets the parsed size before setNewData swaps in the list: a
                            // body of three objects gives total 3 and three rows, and "[]" gives
                            // total 0 and an empty list.
                            List<CommBorrowerBean> borrowerBeen = JSONArray.parseArray(body, CommBorrowerBean.class);
                            adapter.setTotal(borrowerBeen.size());
                            adapter.setNewData(borrowerBeen);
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

    @Override
    public void onDelete(CommBorrowerBean bean) {
        // Only the bean's id is sent. The row removed afterwards is taken from the adapter's
        // clicked position, not from the bean.
        deleteBorrower(bean.getCommonBorrowId());
    }

    private void deleteBorrower(String commonBorrowId) {
        OkHttpUtils.get("https://app.loan-service.example/loan-manager/diligence/delCommonBorrow")
                .tag(this)
                .params("projectId", projectId)
                .params("commonBorrowId", commonBorrowId)
                .execute(new LoadingDialogCallback<String>(this, String.class, true, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String body,  Request request, @Nullable Response response) {
                        // The clicked position must still point at the deleted row when the
                        // response arrives. The entry is removed from the data first, and then the
                        // same index is reported so the RecyclerView animation matches the list.
                        adapter.getData().remove(adapter.getClickedPosition());
                        adapter.notifyItemRemoved(adapter.getClickedPosition());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, including a cancelled one with no data, because neither
        // requestCode nor resultCode is read.
        loadBorrowers();
    }
}
