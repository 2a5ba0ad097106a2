/*
 * Lets the user return an order with a written reason. initViews wires the title bar and the
 * submit button and reads the order id from the intent. Tapping submit copies the text field into
 * rejectReason and refuses an empty value with a toast. Otherwise it calls submitReject, which
 * posts the order id and reason; on success it shows a toast and calls
 * ProjectDialogs.closeProjectInvest(0).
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

public class SingleBackAct extends BaseActivity {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.singlereturn_ev)
    EditText mEditText;

    private String orderId;
    /**
     * Held in a field because submitReject reads it when building the request, so widgetOnClick
     * must assign it before that call.
     */
    private String rejectReason;

    @Override
    protected int getLayoutId() {
        return R.layout.project_singleback_main;
    }

    @Override
    public void initViews() {

        mTitleView.setMainTitle("退单");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        // Only the submit button is registered here; the title bar's two sides were given this
        // activity as listener above, so all three clicks land in widgetOnClick.
        ViewUtils.setOnClickListenersById(this, getContentView(), R.id.singlereturn_btn1);

        orderId = getIntent().getStringExtra("orderId");

    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.singlereturn_btn1:
                rejectReason = mEditText.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so a reason made of
                // spaces passes and is sent.
                if (TextUtils.isEmpty(rejectReason)) {
                    ToastUtil.showLong(this, "退单原因不能为空");
                } else {
                    submitReject();
                }
                break;
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                // Home asks through confirmBackHome with true, as SubmitApplyAct does.
                ProjectDialogs.confirmBackHome(this, true);
                break;
        }
    }

    private void submitReject() {

        OkHttpUtils.post("https://app.lending.example/bxloan-manager/diligence/rejectOrder")
                .tag(this)
                .params("orderId", orderId)
                .params("rejectReason", rejectReason)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // Success does not look at data; any successful reply is treated as a
                        // completed return.
                        ToastUtil.showLong(SingleBackAct.this.activity, "退单成功");
                        ProjectDialogs.closeProjectInvest(0);
                    }
                });

    }
}
