/*
 * Gathers what a diligence task needs to move to its next step and posts it. initViews reads
 * workflow identifiers, exception flags and four hint strings from the intent. It shows or hides
 * the exception rows by version type and exception flag, then starts loading the diligence
 * opinion. The "submit to" spinner is filled lazily: its first tap loads the task receivers, later
 * taps reuse the cached codes, and a selection sets nextTaskReceiver. The submit button needs both
 * a receiver and a loaded opinion before submitApply posts everything.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.ApplyOpinionBean;
import calsalin.dfjk.laoshe.webapp.entitys.TaskReceiversBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class SubmitApplyAct extends BaseActivity implements SpinnerView.OnItemSelectListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.submit_to_view)
    SpinnerView mSubmitTo;
    @BindView(R.id.submit_isExc_view)
    SpinnerView mIsExc;
    @BindView(R.id.submit_isExc_prompt_text)
    TextView mIsExcText;
    @BindView(R.id.submit_isExc_prompt)
    LinearLayout mIsExcPrompt;
    @BindView(R.id.submit_exc_type_ll)
    LinearLayout submitExcTypeLl;
    @BindView(R.id.submit_exc_type_line)
    View submitExcTypeLine;
    @BindView(R.id.submit_isExc_upper)
    LinearLayout submitIsExcUpper;
    @BindView(R.id.submit_isExc_hint)
    LinearLayout submitIsExcHint;
    @BindView(R.id.maxLoanAmtValue_text)
    TextView maxLoanAmtValueText;
    @BindView(R.id.collateralRateValue_text)
    TextView collateralRateValueText;
    @BindView(R.id.houseAgeValue_text)
    TextView houseAgeValueText;
    @BindView(R.id.houseAreaValue_text)
    TextView houseAreaValueText;

    private String projectId;
    private String workflowCode;
    private String workflowId;
    private String wfTaskId;
    private String nodeId;
    private String isProjectExcept;
    private String exceptContent;
    private String exceptContentCode;
    private String versionType;
    private String maxLoanAmtValue;
    private String collateralRateValue;
    private String houseAgeValue;
    /**
     * This default is overwritten in initViews by getStringExtra, which yields null when the extra
     * is absent.
     */
    private String houseAreaValue = "";

    /**
     * Stays null until loadApplyOpinion succeeds; the submit button checks it before submitApply
     * dereferences it.
     */
    private ApplyOpinionBean applyOpinion;
    private List<TaskReceiversBean> taskReceivers;
    /**
     * Null means the receivers were never loaded; it is filled together with taskReceivers, index
     * for index.
     */
    private List<Code> receiverCodes;
    /**
     * Set only by onItemSelected, as the receiver's log name and org id joined by a comma.
     */
    private String nextTaskReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.project_submitapply_main;
    }

    @Override
    public void initViews() {

        mTitleView.setMainTitle("提交尽调");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        // Taps on both spinners and the submit button go to widgetOnClick; mSubmitTo also reports
        // picks to onItemSelected.
        ViewUtils.setOnClickListenersById(this, getContentView(), R.id.submit_to_view, R.id.submit_isExc_view, R.id.submitapply_btn);
        mSubmitTo.setOnItemSelect(this);

        projectId = getIntent().getStringExtra("projectId");
        workflowCode = getIntent().getStringExtra("workflowCode");
        workflowId = getIntent().getStringExtra("workflowId");
        wfTaskId = getIntent().getStringExtra("wfTaskId");
        nodeId = getIntent().getStringExtra("nodeId");
        isProjectExcept = getIntent().getStringExtra("isProjectExcept");
        exceptContent = getIntent().getStringExtra("exceptContent");
        exceptContentCode = getIntent().getStringExtra("exceptContentCode");
        versionType = getIntent().getStringExtra("versionType");
        maxLoanAmtValue = getIntent().getStringExtra("maxLoanAmtValue");
        collateralRateValue = getIntent().getStringExtra("collateralRateValue");
        houseAgeValue = getIntent().getStringExtra("houseAgeValue");
        houseAreaValue = getIntent().getStringExtra("houseAreaValue");
        // Version "001" hides the exception-type row, its divider and both hint blocks; any other
        // value shows them and renders the four hints.
        if (TextUtils.equals("001", versionType)) {
            ViewUtils.setViewsGone(true, submitExcTypeLl, submitExcTypeLine, submitIsExcUpper, submitIsExcHint);
        } else {
            ViewUtils.setViewsGone(false, submitExcTypeLl, submitExcTypeLine, submitIsExcUpper, submitIsExcHint);
            // each hint is highlighted from after "上限" up to and including the last "%" (to its end
            // when it has none)
            if (!TextUtils.isEmpty(maxLoanAmtValue)) {
                maxLoanAmtValueText.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(maxLoanAmtValue);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.prompt_color));
                // For a hint "ABC上限70%", lastIndexOf("上限") is 3, so the span starts at 5; the last
                // "%" is at 7, so highlightEnd gives 8 and "70%" is coloured.
                builder.setSpan(
                        greenSpan,
                        maxLoanAmtValue.lastIndexOf("上限") + 2,
                        highlightEnd(maxLoanAmtValue),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                maxLoanAmtValueText.setText(builder);
            }
            if (!TextUtils.isEmpty(collateralRateValue)) {
                collateralRateValueText.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(collateralRateValue);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.prompt_color));
                builder.setSpan(
                        greenSpan,
                        collateralRateValue.lastIndexOf("上限") + 2,
                        highlightEnd(collateralRateValue),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                collateralRateValueText.setText(builder);
            }
            if (!TextUtils.isEmpty(houseAgeValue)) {
                houseAgeValueText.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(houseAgeValue);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.prompt_color));
                builder.setSpan(
                        greenSpan,
                        houseAgeValue.lastIndexOf("上限") + 2,
                        highlightEnd(houseAgeValue),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                houseAgeValueText.setText(builder);
            }
            if (!TextUtils.isEmpty(houseAreaValue)) {
                houseAreaValueText.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(houseAreaValue);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.prompt_color));
                builder.setSpan(
                        greenSpan,
                        houseAreaValue.lastIndexOf("上限") + 2,
                        highlightEnd(houseAreaValue),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                houseAreaValueText.setText(builder);
            }
        }

        // Only "2" and "1" set the spinner text; any other value leaves it as the layout had it.
        if (TextUtils.equals("2", isProjectExcept)) {
            mIsExc.setText("否");  //isProjectExcept
        } else if (TextUtils.equals("1", isProjectExcept)) {
            mIsExc.setText("是");
        }
        mIsExcText.setText(exceptContent);  //exceptContent
        // This runs after the version check, so a flag other than "1" hides the two hint blocks
        // even where the version branch showed them, and "1" shows them even for version "001".
        if (TextUtils.equals("1", isProjectExcept)) {
            ViewUtils.setViewsGone(false, mIsExcPrompt, submitIsExcUpper, submitIsExcHint);
        } else {
            ViewUtils.setViewsGone(true, submitIsExcUpper, submitIsExcHint);
        }

        // The opinion is fetched up front so it is usually ready by the time submit is tapped.
        loadApplyOpinion();

    }

    /** Where a hint's highlight ends: after its last "%", or at its end when it has none (e.g. "房龄上限30年"). */
    private static int highlightEnd(String hint) {
        return hint.contains("%") ? hint.lastIndexOf("%") + 1 : hint.length();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, true);
                break;
            case R.id.submit_to_view:
                // The first tap loads receivers, and that callback fills the spinner itself; later
                // taps reuse the cached list, so receivers are fetched at most once per successful
                // load.
                if (receiverCodes == null) {
                    loadTaskReceivers();
                } else {
                    mSubmitTo.setItems(receiverCodes);
                }
                break;
            case R.id.submitapply_btn:
                if (TextUtils.isEmpty(nextTaskReceiver)) {
                    ToastUtil.showLong(this, "请选择提交至");
                } else if (applyOpinion == null) { // the opinion failed to load: load it again first
                    loadApplyOpinion();
                } else {
                    submitApply();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(String value, View view) {
        // value is the index string written in loadTaskReceivers; e.g. picking the third label
        // gives "2" and taskReceivers.get(2).
        TaskReceiversBean receiver = taskReceivers.get(Integer.parseInt(value));
        nextTaskReceiver = receiver.getLogName() + "," + receiver.getOrgId();
    }

    private void loadApplyOpinion() {

        OkHttpUtils.post("https://app.lending.example/bxloan-manager/diligence/getDiligenceComments")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<ApplyOpinionBean>(this, ApplyOpinionBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, ApplyOpinionBean data, Request request, Response response) {
                        applyOpinion = data;
                    }
                });

    }

    private void loadTaskReceivers() {

        OkHttpUtils.post("https://app.lending.example/bxloan-manager/diligence/taskReceivers")
                .tag(this)
                .params("workflowId", workflowId)
                .params("wfTaskId", wfTaskId)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // fastjson maps the JSON array onto TaskReceiversBean objects in reply
                        // order, which fixes the indices used as spinner values.
                        taskReceivers = JSONArray.parseArray(data, TaskReceiversBean.class);
                        receiverCodes = new ArrayList<>();
                        // the spinner value is the receiver's index in taskReceivers
                        int index = 0;
                        for (TaskReceiversBean receiver : taskReceivers) {
                            Code code = new Code();
                            code.setLabel(receiver.getName());
                            code.setValue(index + "");
                            receiverCodes.add(code);
                            index++;
                        }
                        // The same list is cached in receiverCodes, so later taps show it without
                        // a request.
                        mSubmitTo.setItems(receiverCodes);
                    }
                });

    }

    private void submitApply() {

        // The comments come from the loaded opinion, and the exception flag received from the
        // intent is sent under the name isExceptStatu.
        OkHttpUtils.post("https://app.lending.example/bxloan-manager/diligence/submit")
                .tag(this)
                .params("workflowCode", workflowCode)
                .params("workflowId", workflowId)
                .params("wfTaskId", wfTaskId)
                .params("nodeId", nodeId)
                .params("comments", applyOpinion.getDiligenceComments())
                .params("nextTaskReceiver", nextTaskReceiver)
                .params("isExceptStatu", isProjectExcept)
                .params("exceptContentCode", exceptContentCode)
                .execute(new LoadingDialogCallback<String>(this, String.class, true, false) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // Success closes the investigation screens through closeProjectInvest(0),
                        // as a return does, then shows a toast and cancels this activity's
                        // requests.
                        ProjectDialogs.closeProjectInvest(0);
                        ToastUtil.show(SubmitApplyAct.this, "大东家入业务环节提交下一环节成功");
                        SubmitApplyAct.this.cancelRequests();
                    }
                });

    }
}
