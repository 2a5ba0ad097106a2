/*
 * Edits the loan application details of one project. On start it builds the form, binds its fields
 * to a ProjectApplyBean through FormBinder, and loads the saved application by the projectId
 * passed in the Intent. Spinner codes come from the shared CodesHolder cache or are fetched on
 * first tap through CodeLoader. Selections in three spinners show or hide the repayment,
 * amortization and custom-plan sections. Amounts are typed in units of ten thousand and multiplied
 * by 10000 for display. In the custom-plan mode, a swipeable list of plan rows keeps a running
 * remainder. Submitting collects and validates the form, adds the fields bound by hand, and posts
 * the bean as JSON, optionally opening DocumentAct afterwards.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.content.Intent;
import android.graphics.Canvas;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.adapter.LoanPlanAdp;
import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;
import calsalin.dfjk.laoshe.webapp.entitys.ProjectApplyBean;

import com.alibaba.fastjson.JSONObject;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.form.FormBinder;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MessageDialog;
import com.fenbelix.sdk.widget.MessageDialog2;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import calsalin.dfjk.laoshe.webapp.ui.project.util.ChineseAmountUtil;
import calsalin.dfjk.laoshe.webapp.ui.project.util.CodeLoader;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as its own plan-change listener for the plan adapter, its own callback for lazy code
 * loading, and its own item-select listener for the repayment mode, loan type and term unit
 * spinners.
 */
public class ApplyAct extends BaseActivity implements LoanPlanAdp.PlanChangeListener, CodeLoader.CodeCallback, SpinnerView.OnItemSelectListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;

    @BindView(R.id.apply_loan_plan_rv)
    RecyclerView mRecyclerView;
    /**
     * Holds the custom repayment plan rows; its data drives the remainder shown in
     * applyLoanPlanSurmoney.
     */
    private LoanPlanAdp planAdapter;

    @BindView(R.id.apply_loan_type_ev)
    SpinnerView mLoanTypeSv;

    @BindView(R.id.apply_use_state_ev)
    SpinnerView mUseStateSv;

    @BindView(R.id.apply_max_money_ev)
    EditText mMaxMoneyEv;

    @BindView(R.id.apply_loan_money_ev)
    EditText mLoanMoneyEv;
    @BindView(R.id.apply_loan_plan_money)
    TextView mLoanPlanMoney;

    @BindView(R.id.apply_loan_rate_ev)
    EditText mLoanRateEv;

    @BindView(R.id.apply_timeLimit_unit_ev)
    SpinnerView mTimeLimitUnitSv;

    @BindView(R.id.apply_loan_timeLimit_ev)
    EditText mTimeLimitEv;

    @BindView(R.id.apply_repayment_type_ev)
    SpinnerView mRepaymentTypeSv;
    @BindView(R.id.apply_loan_plan_ques)
    TextView mLoanPlanQues;
    @BindView(R.id.apply_loan_plan_addbtn)
    Button mLoanPlanAddbtn;
    @BindView(R.id.apply_loan_planll)
    LinearLayout mLoanPlanLL;
    @BindView(R.id.apply_loan_plan_qiEv)
    EditText mLoanPlanQiEv;
    @BindView(R.id.apply_loan_plan_promptll)
    LinearLayout mPromptll;
    @BindView(R.id.loan_plan_top)
    LinearLayout mPlanTopll;

    @BindView(R.id.apply_repayment_date_ev)
    SpinnerView mRepaymentDateSv;

    @BindView(R.id.apply_repayment_month_ev)
    EditText mRepaymentMonthEv;

    @BindView(R.id.apply_ahead_ratio_ev)
    EditText mAheadRatioEv;

    @BindView(R.id.apply_loan_use_ev)
    EditText mLoanUseEv;

    @BindView(R.id.apply_loan_money_tv)
    TextView applyLoanMoneyTv;

    @BindView(R.id.apply_timeLimit_unit_tv)
    TextView applyTimeLimitUnitTv;

    @BindView(R.id.apply_loan_timeLimit_tv)
    TextView applyLoanTimeLimitTv;
    @BindView(R.id.apply_amortization_term_ev)
    EditText applyAmortizationTermEv;
    @BindView(R.id.apply_amortization_term_ll)
    LinearLayout applyAmortizationTermLl;
    @BindView(R.id.apply_repayment_type_ll)
    LinearLayout applyRepaymentTypeLl;
    @BindView(R.id.apply_loan_capital_money_tv)
    TextView applyLoanCapitalMoneyTv;
    @BindView(R.id.apply_repayment_type_line)
    View applyRepaymentTypeLine;
    @BindView(R.id.apply_amortization_term_line)
    View applyAmortizationTermLine;
    @BindView(R.id.apply_loan_plan_surmoney)
    TextView applyLoanPlanSurmoney;
    /**
     * Copies values between the bound views and the bean in both directions: fill on load, collect
     * on submit.
     */
    private FormBinder<ProjectApplyBean> applyForm;
    /**
     * Each code list stays null until it is loaded, and widgetOnClick uses null to decide whether
     * it must still fetch that list.
     */
    private List<Code> loanTypeCodes;
    private List<Code> useStateCodes;
    private List<Code> timeLimitUnitCodes;
    /**
     * Set only in onCodesLoaded. The cached list in initViews goes to repaymentModeCodes instead,
     * so the first tap on the repayment spinner fetches the list by versionType.
     */
    private List<Code> repaymentTypeCodes;
    private List<Code> repaymentModeCodes;
    /**
     * Built on the first tap as the days 1 to 30, then reused.
     */
    private List<Code> repaymentDateCodes;
    /**
     * Records which field raised the clear-plan dialog, so that cancelling drops focus from that
     * same field.
     */
    private String focusedFieldName;

    /**
     * Replaced by the server bean when loading succeeds and by the collected bean on each submit,
     * so edits made through it only last until the next collect.
     */
    private ProjectApplyBean applyBean;
    private String projectId;
    private String versionType;

    @Override
    protected int getLayoutId() {
        return R.layout.project_apply_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("申请信息");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);

        // Both extras may be absent; projectId is then sent as is to the load request and left off
        // the saved bean.
        projectId = getIntent().getStringExtra("projectId");
        versionType=getIntent().getStringExtra("versionType");
        // Clicks from these views are dispatched by view id in widgetOnClick.
        ViewUtils.setOnClickListeners(this, findViewById(R.id.apply_btn1), findViewById(R.id.apply_btn2), mLoanTypeSv, mUseStateSv, mTimeLimitUnitSv, mRepaymentTypeSv, mLoanPlanQues, mLoanPlanAddbtn, mRepaymentDateSv);
        // The plan prompt and column header stay hidden until at least one plan row exists.
        ViewUtils.setViewsGone(true, mPromptll, mPlanTopll);

        // RecyclerView
        planAdapter = new LoanPlanAdp(this, new ArrayList<>(), this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure, together with disabling nested scrolling below, lets the list size itself
        // to its rows and not scroll on its own.
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(planAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // add ItemTouchHelper
        ItemTouchHelper helper = new ItemTouchHelper(swipeCallback);
        helper.attachToRecyclerView(mRecyclerView);

        // codes
        if (CodesHolder.codes != null) {
            loanTypeCodes = CodesHolder.codes.getLoanTypeCd();
            mLoanTypeSv.setDatas(loanTypeCodes);
            useStateCodes = CodesHolder.codes.getProjectLoanBusinessType();
            mUseStateSv.setDatas(useStateCodes);
            timeLimitUnitCodes = CodesHolder.codes.getTermUnitCd();
            mTimeLimitUnitSv.setDatas(timeLimitUnitCodes);
            repaymentModeCodes = CodesHolder.codes.getRepaymentMode();
            mRepaymentTypeSv.setDatas(repaymentModeCodes);
        }
        if (repaymentDateCodes != null) {
            mRepaymentDateSv.setDatas(repaymentDateCodes);
        }

        // bind form fields to the bean
        applyBean = new ProjectApplyBean();
        applyForm = new FormBinder<>(this, applyBean);
        // Repayment mode, amortization term and repayment plans are not bound here. checkAndSubmit
        // and the load callback move those by hand.
        applyForm
                .bind(mLoanTypeSv, "loanType", "贷款类型")
                .bind(mUseStateSv, "projectLoanBusinessType", "额度使用状态")
                .bind(mMaxMoneyEv, "maxLoanAmt", "最高可贷")
                .bind(mLoanMoneyEv, "applyAmt", "申请额度")
                .bind(mLoanRateEv, "bizRate", "放款利率")
                .bind(mTimeLimitUnitSv, "applyTermUnit", "贷款期限单位")
                .bind(mTimeLimitEv, "applyTerm", "贷款期限")
                .bind(mRepaymentMonthEv, "repayPeriodNum", "还款周期月数")
                .bind(mRepaymentDateSv, "arrangeRepayDay", "约定还款日")
                .bind(mAheadRatioEv, "preRepaymentRate", "提前还款违约金比例")
                .bind(mLoanUseEv, "purpose", "贷款用途");

        // The watcher registers itself on the field in its constructor, so no reference needs to
        // be kept.
        new LoanAmountWatcher(mLoanMoneyEv);
        mRepaymentTypeSv.setOnItemSelect(this);
        mLoanTypeSv.setOnItemSelect(this);
        mTimeLimitUnitSv.setOnItemSelect(this);
        // Runs after the binder exists, because the success callback calls applyForm.fill.
        loadApplyInfo();
        mTimeLimitEv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The warning appears as soon as the field gains focus in custom-plan mode "3",
                // before any edit is made, because changing the term invalidates the plan rows.
                if (hasFocus && TextUtils.equals("3", mRepaymentTypeSv.getSelectCode())) {
                    focusedFieldName = "mTimeLimitEv";
                    showClearPlanDialog();
                }
            }
        });
        mLoanMoneyEv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Same check for the amount field, since the plan rows are sized against the
                // amount.
                if (hasFocus && TextUtils.equals("3", mRepaymentTypeSv.getSelectCode())) {
                    focusedFieldName = "mLoanMoneyEv";
                    showClearPlanDialog();
                }
            }
        });

    }


    // swipe
    ItemTouchHelper.Callback swipeCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The position is read before removal because the holder's adapter position no longer
            // applies once the row is gone.
            int pos = viewHolder.getAdapterPosition();
            // remove from adapter
            planAdapter.getData().remove(pos);
            planAdapter.removePlan(pos);
            planAdapter.notifyItemRemoved(pos);
            // When the last row is swiped away, the prompt and header are hidden again, matching
            // the state set up in initViews.
            if (planAdapter.getData().isEmpty())
                ViewUtils.setViewsGone(true, mPromptll, mPlanTopll);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            Log.v("ApplyPlan", "onSelectedChanged");
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Log.v("ApplyPlan", "clearView");
        }
    };

    @Override
    public void widgetOnClick(View view) {
        // The view id selects the action, and the same id is passed to CodeLoader as the request
        // code.
        int id = view.getId();
        switch (id) {
            case R.id.title_simple_leftLayout:
                ProjectDialogs.confirmLeave(this);
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, true);
                break;
            case R.id.apply_btn2:
                // The second button saves and then opens DocumentAct for this project; the first
                // button below only saves.
                checkAndSubmit(true);
                break;
            case R.id.apply_btn1:
                checkAndSubmit(false);
                break;
            case R.id.apply_loan_type_ev:
                // When the list is not loaded yet, the spinner opens from onCodesLoaded once the
                // fetch answers, and the list is cached for later taps.
                if (loanTypeCodes == null)
                    CodeLoader.loadCodes(this, this, id, "LoanTypeCd");
                else
                    mLoanTypeSv.setItems(loanTypeCodes);
                break;
            case R.id.apply_use_state_ev:
                if (useStateCodes == null)
                    CodeLoader.loadCodes(this, this, id, "ProjectLoanBusinessType");
                else
                    mUseStateSv.setItems(useStateCodes);
                break;
            case R.id.apply_timeLimit_unit_ev:
                if (timeLimitUnitCodes == null)
                    CodeLoader.loadCodes(this, this, id, "TermUnitCd");
                else
                    mTimeLimitUnitSv.setItems(timeLimitUnitCodes);
                break;
            case R.id.apply_repayment_type_ev:
                if (repaymentTypeCodes == null)
                    CodeLoader.loadCodesByVersion(this, this, id, "RepaymentMode", versionType);
                else
                    mRepaymentTypeSv.setItems(repaymentTypeCodes);
                break;
            case R.id.apply_repayment_date_ev:
                if (repaymentDateCodes == null) {
                    repaymentDateCodes = new ArrayList<>();
                    // Produces 30 codes whose value and label are both the day number, from "1" to
                    // "30".
                    for (int i = 1; i < 31; i++) {
                        Code code = new Code();
                        code.setValue("" + i);
                        code.setLabel("" + i);
                        repaymentDateCodes.add(code);
                    }
                    mRepaymentDateSv.setItems(repaymentDateCodes);
                } else {
                    mRepaymentDateSv.setItems(repaymentDateCodes);
                }
                break;
            case R.id.apply_loan_plan_ques:
                new MessageDialog.Builder(this)
                        .setTitle("自定义还款计划业务规则")
                        .setItems(getString(R.string.plan_ques_text))
                        .setIcon(R.drawable.plan_ques_icon)
                        .setNegativeVisible(false)
                        .create();
                break;
            case R.id.apply_loan_plan_addbtn:
                String planCount = mLoanPlanQiEv.getText().toString();
                // An empty count is rejected before parseInt is reached.
                if (TextUtils.isEmpty(planCount)) {
                    ToastUtil.showLong(this, "添加期数不能为空");
                    return;
                }
                // Existing rows are replaced only after confirmation. For example, entering 3
                // while 5 rows exist leaves 3 blank rows once "确定" is pressed.
                if (planAdapter.getData() != null && !planAdapter.getData().isEmpty()) {
                    new MessageDialog.Builder(this)
                            .setItems("确定生成" + planCount + "条还款计划吗？")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    planAdapter.clearData();
                                    Integer count = Integer.parseInt(planCount);
                                    List<ProjectApplyBean.RepayPlan> datas = new ArrayList<>();
                                    for (int i = 0; i < count; i++) {
                                        datas.add(new ProjectApplyBean.RepayPlan());
                                    }
                                    planAdapter.setNewData(datas);
                                    ViewUtils.setViewsGone(false, mPromptll, mPlanTopll);
                                }
                            })
                            .setNegativeVisible(true)
                            .create();
                } else {
                    // With no rows yet, the blank rows are generated at once with no prompt.
                    Integer count = Integer.parseInt(planCount);
                    List<ProjectApplyBean.RepayPlan> datas = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        datas.add(new ProjectApplyBean.RepayPlan());
                    }
                    planAdapter.setNewData(datas);
                    ViewUtils.setViewsGone(false, mPromptll, mPlanTopll);
                }

                break;
        }
    }

    @Override
    public void onItemSelected(String code, View v) {
        // Repayment mode "3" shows the custom plan section and resets both the plan total and the
        // remainder to the full amount. Mode "7" shows the amortization term row; any other mode
        // hides each of these.
        if (v == mRepaymentTypeSv) {
            if (TextUtils.equals("3", code)) {
                mLoanPlanLL.setVisibility(View.VISIBLE);
                if (isAmount(mLoanMoneyEv.getText().toString())) {
                    BigDecimal tenThousand = new BigDecimal("10000");
                    BigDecimal decimal = new BigDecimal(mLoanMoneyEv.getText().toString());
                    // Typing "50" in the amount field displays 500000, formatted by
                    // NetworkUtils.formatAmount.
                    String money = NetworkUtils.formatAmount((tenThousand.multiply(decimal)).toPlainString());
                    mLoanPlanMoney.setText(money);
                    applyLoanPlanSurmoney.setText(money);
                }
            } else {
                mLoanPlanLL.setVisibility(View.GONE);
            }
            if (TextUtils.equals("7", code)) {
                applyAmortizationTermLl.setVisibility(View.VISIBLE);
                applyAmortizationTermLine.setVisibility(View.VISIBLE);
            } else {
                applyAmortizationTermLl.setVisibility(View.GONE);
                applyAmortizationTermLine.setVisibility(View.GONE);
            }
        }
        if (v == mLoanTypeSv) {
            // Loan type "1" uses the loan wording and shows repayment mode. Type "2" switches to
            // the credit wording, hides repayment and amortization, and clears the repayment
            // spinner. Other codes change nothing.
            if (TextUtils.equals("1", code)) {
                applyLoanMoneyTv.setText(R.string.loan_money_text);
                applyTimeLimitUnitTv.setText(R.string.loan_timeLimit_unit_text);
                applyLoanTimeLimitTv.setText(R.string.loan_timeLimit_text);
                applyRepaymentTypeLl.setVisibility(View.VISIBLE);
                applyRepaymentTypeLine.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("2", code)) {
                applyLoanMoneyTv.setText(R.string.loan_credit_money_text);
                applyTimeLimitUnitTv.setText(R.string.loan_credit_timeLimit_unit_text);
                applyLoanTimeLimitTv.setText(R.string.loan_credit_timeLimit_text);
                applyRepaymentTypeLl.setVisibility(View.GONE);
                applyRepaymentTypeLine.setVisibility(View.GONE);
                applyAmortizationTermLl.setVisibility(View.GONE);
                applyAmortizationTermLine.setVisibility(View.GONE);
                mRepaymentTypeSv.clear();
            }

        }
        if (v == mTimeLimitUnitSv) {
            // Term unit "2" hints a range of 1 to 60 and unit "3" a range of 30 to 1825. Any other
            // code keeps the previous hint.
            if (TextUtils.equals("2", code)) {
                mTimeLimitEv.setHint("输入1-60之间");
            } else if (TextUtils.equals("3", code)) {
                mTimeLimitEv.setHint("输入30-1825之间");
            }
        }
    }

    @Override
    public void onPlanChanged() {
        // An amount that cannot be parsed yet leaves the remainder blank instead of reaching new
        // BigDecimal.
        if (!isAmount(mLoanMoneyEv.getText().toString())) { // no amount yet: blank, as when none was loaded
            applyLoanPlanSurmoney.setText("");
            return;
        }
        // The remainder is the amount times 10000 minus the sum of the plan amounts. For example,
        // an amount of "50" with plan rows of 200000 and 150000 gives 500000 − 350000 = 150000.
        List<ProjectApplyBean.RepayPlan> datas = planAdapter.getRepayPlans();
        BigDecimal surmoney = new BigDecimal("0");
        for (ProjectApplyBean.RepayPlan plan : datas) {
            // Blank or lone "." plan amounts are skipped, so partly filled rows do not block the
            // total.
            if (isAmount(plan.getRepayAmt())) {
                surmoney = surmoney.add(new BigDecimal(plan.getRepayAmt()));
            }
        }
        BigDecimal tenThousand = new BigDecimal("10000");
        BigDecimal decimal = new BigDecimal(mLoanMoneyEv.getText().toString());
        // The result passes through double before formatting, and the default DecimalFormat of the
        // device locale adds grouping and rounds to at most three decimals.
        double res = (tenThousand.multiply(decimal)).subtract(surmoney).doubleValue();
        String money = new DecimalFormat().format(res);
        applyLoanPlanSurmoney.setText(money);
    }

    @Override
    public void onCodesLoaded(int requestCode, String typeCode, CodesBean codes) {
        if ("LoanTypeCd".equals(typeCode)) {
            loanTypeCodes = codes.getLoanTypeCd();
            mLoanTypeSv.setItems(loanTypeCodes);
        } else if ("ProjectLoanBusinessType".equals(typeCode)) {
            useStateCodes = codes.getProjectLoanBusinessType();
            mUseStateSv.setItems(useStateCodes);
        } else if ("TermUnitCd".equals(typeCode)) {
            timeLimitUnitCodes = codes.getTermUnitCd();
            mTimeLimitUnitSv.setItems(timeLimitUnitCodes);
        } else if ("RepaymentMode".equals(typeCode)) {
            repaymentTypeCodes = codes.getRepaymentMode();
            mRepaymentTypeSv.setItems(repaymentTypeCodes);
        }
    }

    /**
     * openDocument is passed on to saveApplyInfo, where it decides whether DocumentAct opens after
     * a successful save.
     */
    private void checkAndSubmit(boolean openDocument) {
        // Replaces applyBean with the values collected from the bound views; any validation
        // message stops the submit and is shown as a toast.
        applyBean = applyForm.collect(true);
        String errorMsg = applyForm.validate(applyBean);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showLong(this, errorMsg);
            return;
        }
        // Repayment mode is required, and copied from the spinner, only for loan type "1".
        if (TextUtils.equals("1", applyBean.getLoanType())) {
            if (TextUtils.isEmpty(mRepaymentTypeSv.getSelectCode())) {
                ToastUtil.show(this, "还款方式为必填项");
                return;
            } else {
                applyBean.setRepayingMode(mRepaymentTypeSv.getSelectCode());
            }
        }
        // Custom plans are attached only in mode "3", so plan rows left from another mode are not
        // sent.
        if (TextUtils.equals("3", applyBean.getRepayingMode())) {
            applyBean.setRepayPlans(planAdapter.getRepayPlans());
        }
        // Mode "7" with loan type "1" requires an amortization term. Every other combination sends
        // "0".
        if (TextUtils.equals("7", applyBean.getRepayingMode())&&TextUtils.equals("1",applyBean.getLoanType())) {
            if (TextUtils.isEmpty(applyAmortizationTermEv.getText().toString())) {
                ToastUtil.show(this, "摊还期限为必填项");
                return;
            }
            applyBean.setAmortizationTerm(applyAmortizationTermEv.getText().toString());
        } else {
            applyBean.setAmortizationTerm("0");
        }
        // projectId is set only when the Intent supplied one.
        if (!TextUtils.isEmpty(projectId))
            applyBean.setProjectId(projectId);
        saveApplyInfo(openDocument);
    }

    // load apply info
    private void loadApplyInfo() {
        OkHttpUtils.post("https://server.example/bxloan-manager/diligence/applyInfo")
                .tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<ProjectApplyBean>(this, ProjectApplyBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, ProjectApplyBean bean, Request request, Response response) {
                        applyBean = bean;
                        applyForm.fill(applyBean);
                        // The repayment day spinner gets both its shown text and its selected
                        // code, the saved day serving as both, as in the codes built in
                        // widgetOnClick.
                        mRepaymentDateSv.setText(applyBean.getArrangeRepayDay());
                        mRepaymentDateSv.setSelectCode(applyBean.getArrangeRepayDay());
                        // Loan type decides whether repayment mode is shown. A saved mode is
                        // restored both as the code and as the spinner's selected item.
                        if (TextUtils.equals("1", applyBean.getLoanType())) {
                            applyRepaymentTypeLl.setVisibility(View.VISIBLE);
                            applyRepaymentTypeLine.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(applyBean.getRepayingMode())) {
                                mRepaymentTypeSv.setSelectCode(applyBean.getRepayingMode());
                                mRepaymentTypeSv.setSelectByCode(applyBean.getRepayingMode());
                            }
                        } else if (TextUtils.equals("2", applyBean.getLoanType())) {
                            applyRepaymentTypeLl.setVisibility(View.GONE);
                            applyRepaymentTypeLine.setVisibility(View.GONE);
                        }

                        // Restores the plan rows and recomputes the remainder with the same
                        // formula as onPlanChanged, but from the bean's applyAmt. Only empty plan
                        // amounts are skipped here.
                        if (TextUtils.equals("3", applyBean.getRepayingMode())) {
                            mLoanPlanLL.setVisibility(View.VISIBLE);
                            if (bean.getRepayPlans() != null && !bean.getRepayPlans().isEmpty()) {
                                planAdapter.setNewData(bean.getRepayPlans());
                                ViewUtils.setViewsGone(false, mPromptll, mPlanTopll);
                                BigDecimal surmoney = new BigDecimal("0");
                                for (ProjectApplyBean.RepayPlan plan : bean.getRepayPlans()) {
                                    if (!TextUtils.isEmpty(plan.getRepayAmt())) {
                                        surmoney = surmoney.add(new BigDecimal(plan.getRepayAmt()));
                                    }
                                }
                                String money = "";
                                // With no saved amount, the remainder is set to an empty string.
                                if (!TextUtils.isEmpty(applyBean.getApplyAmt())) {
                                    BigDecimal tenThousand = new BigDecimal("10000");
                                    BigDecimal decimal = new BigDecimal(applyBean.getApplyAmt());
                                    double res = (tenThousand.multiply(decimal)).subtract(surmoney).doubleValue();
                                    money = new DecimalFormat().format(res);
                                }
                                applyLoanPlanSurmoney.setText(money);
                            }
                        } else if (TextUtils.equals("7", applyBean.getRepayingMode())) {
                            applyAmortizationTermLine.setVisibility(View.VISIBLE);
                            applyAmortizationTermLl.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(applyBean.getAmortizationTerm())) {
                                applyAmortizationTermEv.setText(applyBean.getAmortizationTerm());
                            }
                        }
                        // Writes the saved amount in Chinese words when the bean has one.
                        if(!TextUtils.isEmpty(applyBean.getApplyAmt())){
                            updateCapitalMoney(applyBean.getApplyAmt());
                        }
                    }
                });
    }

    // save apply info
    private void saveApplyInfo(final boolean openDocument) {
        OkHttpUtils.post("https://server.example/bxloan-manager/diligence/saveApplyInfo")
                .tag(this)
                .upJson(JSONObject.toJSONString(applyBean))
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        ToastUtil.showLong(ApplyAct.this.activity, "保存成功!");
                        // After the save, DocumentAct opens with the same projectId, but only when
                        // openDocument is true. This activity stays open either way.
                        if (openDocument)
                            startActivity(new Intent(ApplyAct.this.activity, DocumentAct.class).putExtra("projectId", projectId));
                        // Cancels the other requests still tagged with this activity.
                        ApplyAct.this.cancelRequests();
                    }
                });
    }

    /**
     * Confirming clears every plan row, writes the now empty plan list into applyBean, and resets
     * the total and remainder to the full amount. Cancelling only removes focus from the field
     * that triggered the dialog, so focusing it again shows the dialog again.
     */
    public void showClearPlanDialog() {
        new MessageDialog2.MessageDialogBuilder(this).setBackgroundRes(R.drawable.dialog_green_bg)
                .setConfirmTextColor(getResources().getColor(R.color.mine_exit_dialog_color))
                .setTitle("申请金额/贷款期限修改后，自定义还款计划将被清空，确认要修改吗？")
                .setTitleSize(16)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        planAdapter.clearData();
                        applyBean.setRepayPlans(planAdapter.getRepayPlans());
                        if (isAmount(mLoanMoneyEv.getText().toString())) {
                            BigDecimal tenThousand = new BigDecimal("10000");
                            BigDecimal decimal = new BigDecimal(mLoanMoneyEv.getText().toString());
                            String money = NetworkUtils.formatAmount((tenThousand.multiply(decimal)).toPlainString());
                            mLoanPlanMoney.setText(money);
                            applyLoanPlanSurmoney.setText(money);
                        }

                    }
                })
                .setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.equals("mTimeLimitEv", focusedFieldName)) {
                            mTimeLimitEv.clearFocus();
                        } else if (TextUtils.equals("mLoanMoneyEv", focusedFieldName)) {
                            mLoanMoneyEv.clearFocus();
                        }

                    }
                }).create();
    }


    /**
     * Attaches itself to the given field and, on each change to the amount, updates the amount in
     * words together with the plan total and remainder.
     */
    class LoanAmountWatcher implements TextWatcher{
        private EditText editText;
        public LoanAmountWatcher(EditText editText){
            this.editText=editText;
            editText.addTextChangedListener(this);
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This runs on every keystroke. Each change resets the plan total and the remainder to
            // the new full amount. An empty field (or a lone "." begun) shows the zero wording
            // instead of parsing it.
            if(editText==mLoanMoneyEv){
                if (isAmount(mLoanMoneyEv.getText().toString())) {
                    // Typing "12.5" makes the amount in words describe 125000, and both plan
                    // labels show 125000 formatted.
                    updateCapitalMoney(mLoanMoneyEv.getText().toString());
                    BigDecimal tenThousand = new BigDecimal("10000");
                    BigDecimal decimal = new BigDecimal(mLoanMoneyEv.getText().toString());
                    String money = NetworkUtils.formatAmount((tenThousand.multiply(decimal)).toPlainString());
                    mLoanPlanMoney.setText(money);
                    applyLoanPlanSurmoney.setText(money);
                }else{
                    applyLoanCapitalMoneyTv.setText("零元整");
                }
            }
        }
    }

    /**
     * Whether typed amount text is a number yet: not empty and not the lone "." that an amount
     * begun with its decimal point starts as.
     */
    private static boolean isAmount(String text) {
        // Callers check this before handing field text to new BigDecimal.
        return !TextUtils.isEmpty(text) && !".".equals(text);
    }

    /**
     * Multiplies the typed amount by 10000 and writes it in Chinese words. For example, "3"
     * becomes the wording for 30000. If the conversion returns an empty string, the previous text
     * stays. The argument must be parseable, since new BigDecimal throws on text it cannot parse.
     */
    public void updateCapitalMoney(String money){
        BigDecimal bigDecimal=new BigDecimal(money);
        bigDecimal=new BigDecimal("10000").multiply(bigDecimal);
        String amountInWords=ChineseAmountUtil.toChinese(bigDecimal);
        if(!TextUtils.isEmpty(amountInWords)){
            applyLoanCapitalMoneyTv.setText(amountInWords);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the leave confirmation and returns false without calling super, so
        // back does not close the screen directly. Every other key keeps its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProjectDialogs.confirmLeave(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
