/*
 * Lets the user view and edit a project's due-diligence comment. initViews wires the title bar and
 * two buttons, reads projectId and loads the saved comment into the editor. One button reloads the
 * comment, and the other checks the editor text and posts it back. The opinionText field carries
 * the editor text from the click handler to saveOpinion, so it has to be set before each save.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.ApplyOpinionBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：尽调意见
 */

public class OpinionAct extends BaseActivity {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.opinion_ev)
    EditText mEditText;

    private String projectId;
    /**
     * Holds the editor text captured at the last save tap; saveOpinion sends this value rather
     * than reading the editor again.
     */
    private String opinionText;

    @Override
    protected int getLayoutId() {
        return R.layout.project_opinion_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("尽调意见");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        ViewUtils.setOnClickListenersById(this, getContentView(), new int[]{R.id.opinion_addBtn, R.id.opinion_btn1});

        projectId = getIntent().getStringExtra("projectId");
        loadOpinion();
    }


    @Override
    public void widgetOnClick(View view) {
        switch (view.getId()) {
            case R.id.title_simple_leftLayout:
                // Back asks the user to confirm leaving, unlike the detail screens, which call
                // cancelRequests directly.
                ProjectDialogs.confirmLeave(this);
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this,true);
                break;
            case R.id.opinion_addBtn:
                // Tapping this discards unsaved edits, because the reload overwrites the editor
                // with the server's copy.
                loadOpinion();
                break;
            case R.id.opinion_btn1:
                opinionText = mEditText.getText().toString();
                // TextUtils.isEmpty rejects only a zero-length string, so text made only of spaces
                // passes and is saved.
                if (TextUtils.isEmpty(opinionText)){
                    ToastUtil.showLong(this,"尽调意见不能为空");
                }else {
                    saveOpinion();
                }
                break;
        }
    }

    /***
     * 获取尽调意见
     * */
    private void loadOpinion() {
        OkHttpUtils.post("https://app.lending.example/loan-manager/diligence/getDiligenceComments")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<ApplyOpinionBean>(OpinionAct.this, ApplyOpinionBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, ApplyOpinionBean opinion, Request request, Response response) {
                        // The server's comment replaces the current editor contents; a reply that
                        // could not be read (null) leaves them as they are.
                        if (opinion != null) {
                            mEditText.setText(opinion.getDiligenceComments());
                        }
                    }
                });
    }

    /***
     * 保存尽调意见
     * */
    private void saveOpinion() {
        OkHttpUtils.post("https://app.lending.example/loan-manager/diligence/saveDiligenceComments")
                .tag(this)
                .params("projectId", projectId)
                .params("diligenceComments", opinionText)
                .execute(new LoadingDialogCallback<String>(OpinionAct.this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // The reply body is not inspected; any success callback is reported to the
                        // user as saved.
                        ToastUtil.showLong(activity,"保存成功");
                        cancelRequests();
                    }
                });
    }
}
