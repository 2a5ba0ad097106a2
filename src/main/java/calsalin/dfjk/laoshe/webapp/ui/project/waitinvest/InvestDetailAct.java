/*
 * Shows the due-diligence status of a project's eight sections and opens the screen for each
 * section, the rejection screen, and submission. initViews takes the workflow ids from the
 * launching intent. Every onResume reloads the detail, which stores the response bean and its
 * projectId, writes each section's status text, and then loads the project's available editions.
 * The editions decide which version tabs carry a tag and which are selected or enabled; after
 * confirmation, a tagged tab switches the edition on the server and reloads the detail. Every
 * section row except the first opens only when basic info is marked complete, and submitting first
 * asks the server about project exceptions.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.EditionBean;
import calsalin.dfjk.laoshe.webapp.entitys.InvestInfoBean;
import calsalin.dfjk.laoshe.webapp.ui.project.pledge.PledgeListAct;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MessageDialog;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 尽调详情
 */

public class InvestDetailAct extends BaseActivity {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.tab_rl_main)
    RelativeLayout mTabRlMain;
    @BindView(R.id.tab_text1)
    TextView mTabText1;
    @BindView(R.id.tab_text3)
    TextView mTabText3;

    /**
     * Status labels for the eight sections, in the same order as invest_detail_layout1 to 8;
     * loadDetail fills each one from the matching bean field through getStatusText.
     */
    @BindView(R.id.invest_detail_view1)
    TextView mBasicInfoTv;
    @BindView(R.id.invest_detail_view2)
    TextView mCollateralInfoTv;
    @BindView(R.id.invest_detail_view3)
    TextView mCommonBorrowInfoTv;
    @BindView(R.id.invest_detail_view4)
    TextView mAssurerInfoTv;
    @BindView(R.id.invest_detail_view5)
    TextView mLawInfoTv;
    @BindView(R.id.invest_detail_view6)
    TextView mApplyInfoTv;
    @BindView(R.id.invest_detail_view7)
    TextView mDocumentInfoTv;
    @BindView(R.id.invest_detail_view8)
    TextView mDiligenceCommentsTv;
    /**
     * Workflow identifiers from the launching intent; they key the detail request and are
     * forwarded unchanged to SubmitApplyAct.
     */
    private String workflowCode;
    private String workflowId;
    private String wfTaskId;
    private String nodeId;
    /**
     * Set only from the detail response, so it is null until loadDetail first succeeds; every
     * sub-screen, both edition requests and the exception check use this value.
     */
    private String projectId;
    /**
     * Starts as an empty bean so the row handlers have something to query before any response
     * arrives; each non-null detail response replaces it.
     */
    private InvestInfoBean investInfo = new InvestInfoBean();
    /**
     * Set by loadEditions to 001, 002 or 003, and passed on as the versionType extra to the
     * borrower, pledge and apply screens.
     */
    private String editionCode;
    /**
     * The intent's version label, compared with 二抵版 and shown in the title; checkProjectException
     * forwards the versionType from its own reply instead.
     */
    private String versionType;

    @Override
    protected int getLayoutId() {
        return R.layout.project_invest_detail_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("尽调详情");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);

        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);

        // The middle tab is always hidden; only tabs 1 and 3 are used, for editions 001 and 002.
        ViewUtils.setViewsGone(true, findViewById(R.id.tab_text2));
        ViewUtils.setOnClickListenersById(this, getContentView(), R.id.invest_detail_layout1,
            R.id.invest_detail_layout2, R.id.invest_detail_layout3, R.id.invest_detail_layout4,
            R.id.invest_detail_layout5, R.id.invest_detail_layout6, R.id.invest_detail_layout7,
            R.id.invest_detail_layout8, R.id.invest_detail_btn1, R.id.invest_detail_btn2);

        workflowCode = getIntent().getStringExtra("workflowCode");
        workflowId = getIntent().getStringExtra("workflowId");
        wfTaskId = getIntent().getStringExtra("wfTaskId");
        nodeId = getIntent().getStringExtra("nodeId");
        versionType = getIntent().getStringExtra("versionType");
        // For the 二抵版 version the tab bar is hidden and the label goes into the title. Otherwise
        // the two tabs are labelled and made clickable, and tab 1 stays preselected until
        // loadEditions reports the checked edition.
        if (TextUtils.equals("二抵版", versionType)) {
            ViewUtils.setViewsGone(true, mTabRlMain);
            mTitleView.setMainTitle("尽调详情(" + versionType + ")");
        } else {
            mTabText1.setText("标准版");
            mTabText3.setText("非标版");
            ViewUtils.setOnClickListeners(this, mTabText1, mTabText3);
            ViewUtils.setViewsGone(false, mTabRlMain);
            mTabText1.setSelected(true);
        }

    }

    @Override
    protected void onResume() {
        // Reloaded on every resume, so statuses changed in a sub-screen show up on return; the
        // first resume also performs the first load.
        super.onResume();
        loadDetail();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.tab_text1:
                // A tab's tag is set only when loadEditions lists its edition, so a null tag means
                // the project does not offer it and only a toast is shown. Otherwise, confirming
                // the dialog switches to the tagged code.
                if (mTabText1.getTag() != null) {
                    new MessageDialog.Builder(this).setTitle("提示")
                        .setItems("与切换后版本不符的信息将被清空，确定要切换吗")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switchEdition(mTabText1.getTag().toString());
                            }
                        })
                        .setNegativeVisible(true)
                        .create();
                } else {
                    ToastUtil.show(this, "此业务不支持标准版");
                }

                break;
            case R.id.tab_text3:
                if (mTabText3.getTag() != null) {
                    new MessageDialog.Builder(this).setTitle("提示")
                        .setItems("与切换后版本不符的信息将被清空，确定要切换吗")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switchEdition(mTabText3.getTag().toString());
                            }
                        })
                        .setNegativeVisible(true)
                        .create();
                } else {
                    ToastUtil.show(this, "此业务不支持非标版");
                }
                break;
            // Basic info is the only section that opens without the completeness check; every
            // other row below needs it.
            case R.id.invest_detail_layout1:
                Intent intent = new Intent(this, BorrowerInfoAct.class);
                intent.putExtra("projectId", projectId).putExtra("versionType", editionCode);
                startActivity(intent);
                break;
            case R.id.invest_detail_layout2:
                if (isBasicInfoComplete(investInfo.getBasicInfo())) {
                    Intent pledgeIntent = new Intent(this, PledgeListAct.class);
                    pledgeIntent.putExtra("projectId", projectId)
                        .putExtra("versionType", editionCode);
                    startActivity(pledgeIntent);
                }

                break;
            case R.id.invest_detail_layout3:
                if (isBasicInfoComplete(investInfo.getBasicInfo())) {
                    startActivity(new Intent(this, CommBorrowerListAct.class)
                        .putExtra("projectId", projectId));
                }

                break;
            case R.id.invest_detail_layout4:
                if (isBasicInfoComplete(investInfo.getBasicInfo())) {
                    startActivity(new Intent(this, GuaranteeInfoAct.class)
                        .putExtra("projectId", projectId));
                }

                break;
            case R.id.invest_detail_layout5:
                if (isBasicInfoComplete(investInfo.getBasicInfo())) {
                    startActivity(new Intent(this, LegalInfoAct.class)
                        .putExtra("projectId", projectId));
                }

                break;
            case R.id.invest_detail_layout6:
                if (isBasicInfoComplete(investInfo.getBasicInfo())) {
                    startActivity(new Intent(this, ApplyAct.class)
                        .putExtra("projectId", projectId).putExtra("versionType", editionCode));
                }

                break;
            case R.id.invest_detail_layout7:
                if (isBasicInfoComplete(investInfo.getBasicInfo())) {
                    startActivity(new Intent(this, DocumentAct.class)
                        .putExtra("projectId", projectId));
                }

                break;
            case R.id.invest_detail_layout8:
                if (isBasicInfoComplete(investInfo.getBasicInfo())) {
                    startActivity(new Intent(this, OpinionAct.class)
                        .putExtra("projectId", projectId));
                }

                break;
            // Rejection needs the workflow task id as well as the project id.
            case R.id.invest_detail_btn1:
                startActivity(new Intent(this, RejectAct.class)
                    .putExtra("projectId", projectId).putExtra("taskId", wfTaskId));
                break;
            case R.id.invest_detail_btn2:
                // Submission does not open directly: checkProjectException asks the server first
                // and opens SubmitApplyAct with its answer.
                checkProjectException();
                break;
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, false);
                break;
        }
    }

    /**
     * Only the exact string 1 counts as complete; 0, null or any other value shows a toast and
     * returns false.
     */
    private boolean isBasicInfoComplete(String basicInfo) {
        boolean result = true;
        if ("1".equals(basicInfo)) {
            result = true;
        } else {
            result = false;
            ToastUtil.showLong(this, "请先完善基本信息");
        }

        return result;
    }

    private void checkProjectException() {
        OkHttpUtils.post("https://api.example/manager/diligence/isProjectExcept").tag(this)
            .params("projectId", projectId)
            .execute(new LoadingDialogCallback<String>(this, String.class) {
                @Override
                public void onSuccess(boolean isCache, String bean, Request request,
                              @Nullable Response response) {
                    // An empty reply opens nothing.
                    if (!TextUtils.isEmpty(bean)) {
                        JSONObject json = JSONObject.parseObject(bean);
                        String isProjectExcept = (String) json.get("isProjectExcept");
                        String exceptContent = (String) json.get("exceptContent");
                        String exceptContentCode = (String) json.get("exceptContentCode");
                        // This local versionType comes from the reply, and it is the one
                        // forwarded, not the field read from the intent.
                        String versionType = (String) json.get("versionType");
                        String maxLoanAmtValue = "";
                        // The four optional values are read only when the raw reply text contains
                        // the key name, and default to an empty string otherwise; the test is a
                        // plain substring search over the whole body.
                        if(bean.contains("maxLoanAmtValue")){
                            maxLoanAmtValue = (String) json.get("maxLoanAmtValue");
                        }
                        String collateralRateValue = "";
                        if(bean.contains("collateralRateValue")){
                            collateralRateValue = (String) json.get("collateralRateValue");
                        }
                        String houseAgeValue = "";
                        if(bean.contains("houseAgeValue")){
                            houseAgeValue = (String) json.get("houseAgeValue");
                        }
                        String houseAreaValue = "";
                        if(bean.contains("houseAreaValue")){
                            houseAreaValue = (String) json.get("houseAreaValue");
                        }
                        startActivity(new Intent(activity, SubmitApplyAct.class)
                            .putExtra("isProjectExcept", isProjectExcept)
                            .putExtra("exceptContent", exceptContent)
                            .putExtra("exceptContentCode", exceptContentCode)
                            .putExtra("projectId", projectId)
                            .putExtra("workflowCode", workflowCode)
                            .putExtra("workflowId", workflowId)
                            .putExtra("wfTaskId", wfTaskId)
                            .putExtra("nodeId", nodeId)
                            .putExtra("versionType", versionType)
                            .putExtra("maxLoanAmtValue", maxLoanAmtValue)
                            .putExtra("collateralRateValue", collateralRateValue)
                            .putExtra("houseAgeValue", houseAgeValue)
                            .putExtra("houseAreaValue", houseAreaValue));

                    }
                }
            });
    }


    /**
     * Keyed by the four workflow ids rather than by projectId, because this response is what
     * supplies projectId.
     */
    private void loadDetail() {
        OkHttpUtils.post("https://api.example/manager/diligence/diligenceDetail").tag(this)
            .params("workflowCode", workflowCode)
            .params("workflowId", workflowId)
            .params("wfTaskId", wfTaskId)
            .params("nodeId", nodeId)
            .execute(new LoadingDialogCallback<InvestInfoBean>(this, InvestInfoBean.class) {
                @Override
                public void onSuccess(boolean isCache, InvestInfoBean bean, Request request,
                              @Nullable Response response) {

                    // A null bean leaves the previous bean, projectId and labels as they were.
                    if (bean != null) {
                        investInfo = bean;
                        projectId = bean.getProjectId();
                        mBasicInfoTv.setText(InvestDetailAct.this.getStatusText(bean.getBasicInfo()));
                        mCollateralInfoTv.setText(InvestDetailAct.this.getStatusText(bean.getCollateralInfo()));
                        mCommonBorrowInfoTv.setText(InvestDetailAct.this.getStatusText(bean.getCommonBorrowInfo()));
                        mAssurerInfoTv.setText(InvestDetailAct.this.getStatusText(bean.getAssurerInfo()));
                        mLawInfoTv.setText(InvestDetailAct.this.getStatusText(bean.getLawInfo()));
                        mApplyInfoTv.setText(InvestDetailAct.this.getStatusText(bean.getApplyInfo()));
                        mDocumentInfoTv.setText(InvestDetailAct.this.getStatusText(bean.getDocumentInfo()));
                        mDiligenceCommentsTv.setText(InvestDetailAct.this.getStatusText(bean.getDiligenceComments()));
                        // Editions are loaded only after projectId has been taken from this
                        // response, because that request sends it.
                        loadEditions();
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onError(isFromCache, call, response, e);
                    // On failure cancelRequests is called, the same call the back button makes.
                    InvestDetailAct.this.cancelRequests();
                }
            });
    }

    /**
     * Reads the project's editions and sets up the tabs: 001 maps to tab 1, 002 to tab 3, and 003
     * hides the tab bar. Each tab gets its edition code as a tag, and status 2 disables it. The
     * checked edition becomes editionCode; its tab is selected and disabled, and the other tab is
     * enabled. Example: 001 checked and 002 with status 1 give editionCode 001, tab 1 selected and
     * disabled, and tab 3 enabled.
     */
    private void loadEditions() {
        OkHttpUtils.post("https://api.example/manager/quickEdition/projectAvailableEditions").tag(this)
            .params("projectId", projectId)
            .execute(new LoadingDialogCallback<String>(this, String.class) {
                @Override
                public void onSuccess(boolean isCache, String bean, Request request,
                              @Nullable Response response) {
                    if (bean != null) {
                        List<EditionBean> dataList = JSONArray.parseArray(bean, EditionBean.class);
                        for (EditionBean editionBean : dataList) {
                            if ("001".equals(editionBean.getEditionCode())) {
                                mTabText1.setTag(editionBean.getEditionCode());
                                // Entries are applied in list order, so a later checked entry can
                                // re-enable a tab that an earlier status 2 disabled.
                                if ("2".equals(editionBean.getEditionStatus())) {
                                    mTabText1.setEnabled(false);
                                }
                                if (editionBean.isChecked()) {
                                    editionCode = "001";
                                    mTabText1.setSelected(true);
                                    mTabText3.setSelected(false);
                                    mTabText1.setEnabled(false);
                                    mTabText3.setEnabled(true);
                                }
                            } else if ("002".equals(editionBean.getEditionCode())) {
                                mTabText3.setTag(editionBean.getEditionCode());
                                if ("2".equals(editionBean.getEditionStatus())) {
                                    mTabText3.setEnabled(false);
                                }
                                if (editionBean.isChecked()) {
                                    editionCode = "002";
                                    mTabText3.setSelected(true);
                                    mTabText1.setSelected(false);
                                    mTabText1.setEnabled(true);
                                    mTabText3.setEnabled(false);
                                }
                            } else if ("003".equals(editionBean.getEditionCode())) {
                                // The title uses the intent's versionType, not the edition code.
                                editionCode = "003";
                                ViewUtils.setViewsGone(true, mTabRlMain);
                                mTitleView.setMainTitle("尽调详情(" + versionType + ")");
                            }
                        }
                    }
                }
            });
    }

    /**
     * Posts the chosen code; on success the tab selection is updated and the whole detail is
     * reloaded, and the editionCode field is set again by that reload's loadEditions.
     */
    private void switchEdition(final String editionCode) {
        OkHttpUtils.post("https://api.example/manager/quickEdition/switchEdition").tag(this)
            .params("projectId", projectId)
            .params("editionCode", editionCode)
            .execute(new LoadingDialogCallback<String>(this, String.class) {
                @Override
                public void onSuccess(boolean isCache, String bean, Request request,
                              @Nullable Response response) {
                    ToastUtil.showLong(activity, "切换成功");
                    // The tab whose tag matches the switched code becomes selected; tab 3
                    // otherwise (also when tab 1 has no tag: its edition was not listed).
                    if (editionCode.equals(mTabText1.getTag())) {
                        mTabText1.setSelected(true);
                        mTabText3.setSelected(false);
                    } else {
                        mTabText1.setSelected(false);
                        mTabText3.setSelected(true);
                    }
                    loadDetail();
                }
            });
    }

    /**
     * Maps 0 to the incomplete text and 1 to the complete text; any other value, including null,
     * yields an empty string.
     */
    private String getStatusText(String value) {
        String resultS = "";
        if ("0".equals(value)) {
            resultS = getResources().getString(R.string.uncomplete_text);
        } else if ("1".equals(value)) {
            resultS = getResources().getString(R.string.complete_text);
        }

        return resultS;
    }
}
