/*
 * Screen for a project's due-diligence documents. It fetches photo groups for the projectId and
 * shows them in a sectioned list with sticky headers. Photos are deleted, and activity results are
 * forwarded, through the DocumentAdp adapter. A MultiStateView wraps the list: a failed load or a
 * null body switches it to state 1, a successful parse switches it to state 0, and its retry click
 * runs loadImages again. Both the title back button and the hardware Back key go through a leave
 * confirmation. The next button opens OpinionAct.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.doc.DeleteListener;
import com.fenbelix.sdk.widget.doc.DocumentAdp;
import com.fenbelix.sdk.widget.doc.DocumentItem;
import com.fenbelix.sdk.widget.doc.DocumentSection;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DocumentAct extends BaseActivity implements MultiStateView.OnRetryClickListener, DeleteListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;

    @BindView(R.id.docu_main_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.apply_btn1)
    TextView applyBtn1;

    @BindView(R.id.apply_btn2)
    TextView applyBtn2;

    private String projectId;
    private DocumentAdp adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.document_main;
    }

    @Override
    public void initViews() {

        mTitleView.setMainTitle("尽调文档");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        mMultiStateView.setOnRetryClickListener(this);

        ViewUtils.setOnClickListeners(this, findViewById(R.id.apply_btn1), findViewById(R.id.apply_btn2));

        projectId = getIntent().getStringExtra("projectId");
        // The upload URL is held only by the adapter. This class itself sends only the list
        // request and the delete request.
        adapter = new DocumentAdp(this, new ArrayList<DocumentItem>(),
                "https://app.loan-service.example/loan-manager/diligence/uploadImg");
        adapter.setListener(this);
        adapter.setCategory(projectId);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // The decoration is built over the same adapter, so it needs that adapter to exist first
        // and draws its headers from the adapter's sections.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.addItemDecoration(headersDecoration);

        loadImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with null data are not passed to the adapter, so it only sees returns that carry
        // an Intent. super still runs in every case.
        if (data != null) {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.title_simple_leftLayout:
                // The left title button leads to the same leave confirmation that the Back key
                // shows in onKeyDown.
                ProjectDialogs.confirmLeave(this);
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, true);
                break;
            case R.id.apply_btn1:
                ToastUtil.showLong(activity, "保存成功!");
                cancelRequests();
                break;
            case R.id.apply_btn2:
                // Opens OpinionAct with the same projectId, then shows the toast and calls
                // cancelRequests.
                startActivity(new Intent(this, OpinionAct.class).putExtra("projectId", projectId));
                ToastUtil.showLong(activity, "保存成功!");
                cancelRequests();
                break;
            default:
                break;
        }
    }

    // 加载文档
    private void loadImages() {
        OkHttpUtils.get("https://app.loan-service.example/loan-manager/diligence/imglist")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        // A null body shows state 1 and leaves any earlier groups untouched. A
                        // JSON array is parsed into DocumentSection objects and handed to
                        // loadGroups before the view switches to state 0.
                        if (body == null) {
                            mMultiStateView.setViewState(1);
                        } else {
                            adapter.loadGroups(JSONArray.parseArray(body, DocumentSection.class));
                            mMultiStateView.setViewState(0);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache,  Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The base callback runs first, then state 1 is shown, and onRetry reloads
                        // from that state.
                        mMultiStateView.setViewState(1);
                    }
                });
    }

    private void deleteDocument(final DocumentItem.Photo photo) {
        // POST that sends only documentId, without projectId. photo is final so the success
        // callback can remove that same object.
        OkHttpUtils.post("https://app.loan-service.example/loan-manager/diligence/delDocument")
                .tag(this)
                .params("documentId", photo.getId())
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        // On success the photo is removed from whatever getCurrentAdapter returns
                        // at response time. Its count is then refreshed and the whole inner list
                        // is redrawn with notifyDataSetChanged instead of a positional notify.
                        adapter.getCurrentAdapter().removeItem(photo);
                        adapter.getCurrentAdapter().updateCount();
                        adapter.getCurrentAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    @Override
    public void onDelete(final DocumentItem.Photo photo) {
        // Delete requests arrive from the adapter through DeleteListener, and the POST goes out
        // with no confirmation shown here.
        deleteDocument(photo);
    }

    @Override
    public void onRetry(int viewState) {
        // The viewState argument is ignored, so any retry runs the full load again.
        loadImages();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted: the dialog is shown and super.onKeyDown is skipped, so this press
        // does not run the default back handling. All other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //按下的如果是BACK
            ProjectDialogs.confirmLeave(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
