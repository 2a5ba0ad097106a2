/*
 * Submits a due-diligence rejection, with a typed reason, for a project task. initViews wires the
 * title bar and the submit button and reads projectId and taskId from the intent; nothing is
 * loaded up front. The submit tap checks the typed reason, stores it in a field and posts all
 * three values. On success the callback shows a toast and calls ProjectDialogs.closeProjectInvest.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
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
 * 描述：尽调拒绝
 */

public class RejectAct extends BaseActivity {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.reject_ev)
    EditText mEditText;

    private String projectId;
    /**
     * Sent together with projectId in the reject request; both are set only from the intent in
     * initViews and are not changed afterwards.
     */
    private String taskId;
    /**
     * Set in the click handler just before submitReject, which reads this field instead of the
     * editor.
     */
    private String reason;

    @Override
    protected int getLayoutId() {
        return R.layout.project_reject_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("尽调拒绝");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        ViewUtils.setOnClickListenersById(this, getContentView(), new int[]{R.id.reject_btn});

        projectId = getIntent().getStringExtra("projectId");
        taskId = getIntent().getStringExtra("taskId");
    }

    @Override
    public void widgetOnClick(View view) {
        switch (view.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this,true);
                break;
            case R.id.reject_btn:
                reason = mEditText.getText().toString();
                if (TextUtils.isEmpty(reason)){
                    ToastUtil.showLong(this,"拒绝理由不能为空");
                    // Returning here skips submitReject; a reason made only of spaces is not
                    // empty, so it passes this check.
                    return;
                }
                submitReject();
                break;
        }
    }

    /***
     * 提交拒绝
     * */
    private void submitReject() {
        OkHttpUtils.post("https://app.lending.example/loan-manager/diligence/reject")
                .tag(this)
                .params("projectId", projectId)
                .params("taskId", taskId)
                .params("comments", reason)
                .execute(new LoadingDialogCallback<String>(RejectAct.this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        ToastUtil.showLong(activity,"拒绝订单发送成功");
                        // The reply body is not checked, so any success callback reaches this call
                        // with the argument 0.
                        ProjectDialogs.closeProjectInvest(0);
                    }
                });
    }
}
