/*
 * Shows one collateral's document photos as a grouped list with sticky section headers inside a
 * host activity, and deletes photos on request. initViews reads the collateral bean and the
 * project id from the host activity's intent, wires the DocumentAdp into the RecyclerView and
 * immediately calls loadImages. The adapter reports a delete through onDelete, which posts the
 * delete and then updates the adapter's current sub-adapter. Activity results reach the adapter
 * only through onActivityResult here. Both bottom buttons only show a toast and close the host
 * activity.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.PledgeListBean;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseLazyFragment;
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

/**
 * 功能:抵押物档案
 */

public class PledgeDocFra extends BaseLazyFragment implements MultiStateView.OnRetryClickListener, DeleteListener {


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

    /**
     * Holds the grouped document sections. It is created in initViews with the upload endpoint and
     * the project id as its category, and is filled later by loadImages.
     */
    private DocumentAdp documentAdp;
    /**
     * Both values are read from the host activity's intent in initViews and sent with every
     * image-list request, so initViews must run before loadImages.
     */
    private String projectId, guarantyId;

    @Override
    protected int getLayoutId() {
        return R.layout.document_main;
    }

    @Override
    public void initViews() {
        // The host activity supplies its own title bar, so this fragment's title bar is hidden.
        mTitleView.setVisibility(View.GONE);
        // Retry from the multi-state view re-runs loadImages through onRetry.
        mMultiStateView.setOnRetryClickListener(this);

        //保存
        ViewUtils.setOnClickListeners(this, getActivity().findViewById(R.id.apply_btn1),
                getActivity().findViewById(R.id.apply_btn2));

        // The host intent must carry a serializable PledgeListBean under "data"; its guarantyId
        // picks which collateral's images are listed.
        PledgeListBean data = (PledgeListBean) getActivity().getIntent().getSerializableExtra("data");
        projectId = getActivity().getIntent().getStringExtra("projectId");
        guarantyId = data.getGuarantyId();
        // The adapter starts empty, and loadGroups fills it once the server answers.
        documentAdp = new DocumentAdp(getActivity(), new ArrayList<DocumentItem>(),
                "https://server.example/manager/diligence/uploadImg");
        documentAdp.setListener(this);
        documentAdp.setCategory(projectId);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(documentAdp);
        // The decoration is built on the same adapter, so section headers stay pinned while each
        // group scrolls.
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(documentAdp);
        mRecyclerView.addItemDecoration(headersDecor);

        // The list is requested as soon as the views are set up, because loadData does no work in
        // this fragment.
        loadImages();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Posts projectId and guarantyId and expects a JSON array of DocumentSection. A null body
     * shows view state 1, the same state as onError. A parsed body loads the groups and then
     * switches to state 0.
     */
    private void loadImages() {
        OkHttpUtils.post("https://server.example/manager/diligence/imglist")
                .tag(this)
                .params("projectId", projectId)
                .params("guarantyId", guarantyId)
                .execute(new LoadingDialogCallback<String>(getActivity(), String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        if (data == null) {
                            mMultiStateView.setViewState(1);
                        } else {
                            // Each array element becomes one DocumentSection group, and the state
                            // changes to 0 only after the groups are loaded.
                            documentAdp.loadGroups(JSONArray.parseArray(data, DocumentSection.class));
                            mMultiStateView.setViewState(0);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // Calls super first so the base callback's own error handling still runs
                        // before the error state is shown.
                        super.onError(isFromCache, call, response, e);
                        mMultiStateView.setViewState(1);
                    }
                });
    }

    @Override
    public void widgetOnClick(View v) {
        // Both buttons do the same thing: a toast, then the host activity is closed. No request is
        // sent.
        switch (v.getId()) {
            case R.id.apply_btn1:
                ToastUtil.showLong(activity, "保存成功!");
                getActivity().finish();
                break;
            case R.id.apply_btn2:
                ToastUtil.showLong(activity, "保存成功!");
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onRetry(int viewState) {
        loadImages();
    }

    /**
     * Deletes one photo on the server by its id. The photo is removed from the list only in
     * onSuccess; on error it stays in the list.
     */
    private void deleteDocument(final DocumentItem.Photo photo) {
        OkHttpUtils.post("https://server.example/manager/diligence/delDocument")
                .tag(this)
                .params("documentId", photo.getId())
                .execute(new LoadingDialogCallback<String>(getActivity(), String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        // The order matters: remove the photo, recount from what remains, then
                        // redraw the current sub-adapter.
                        documentAdp.getCurrentAdapter().removeItem(photo);
                        documentAdp.getCurrentAdapter().updateCount();
                        documentAdp.getCurrentAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an intent are not forwarded to the adapter, but super always runs.
        if (data != null) {
            documentAdp.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDelete(DocumentItem.Photo photo) {
        deleteDocument(photo);
    }
}
