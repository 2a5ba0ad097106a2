/*
 * Runs a loan trial: the user picks a repayment mode, enters amount, loan date, term with unit,
 * yearly rate and either a repayment day or custom repayment items, and the server returns a
 * repayment plan shown in a list with sticky headers. initViews creates both adapters, the form
 * binder and the bean, so every click and callback here relies on it having run. Selecting mode
 * code "7" reveals the amortization term row, and code "3" swaps the repayment-day row for the
 * custom item list, whose entered principals are summed against the loan amount to show what is
 * left to enter. Calculation validates the inputs, fills a CustomRepaymentBean and posts it as
 * JSON.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.CalculationPlanAdp;
import calsalin.dfjk.laoshe.webapp.adapter.CustomItemAdp;
import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;
import calsalin.dfjk.laoshe.webapp.entitys.CustomRepaymentBean;
import calsalin.dfjk.laoshe.webapp.entitys.CustomRepaymentBean.CustomItem;
import calsalin.dfjk.laoshe.webapp.entitys.LoanCalculationBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.CodeLoader;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.form.FormBinder;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.DateTextView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class LoanCalculationAct extends BaseActivity implements CustomItemAdp.OnRepaymentChangeListener, CodeLoader.CodeCallback, BaseQuickAdapter.OnItemClickListener, SpinnerView.OnItemSelectListener {

    /**
     * 单元标题
     */
    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;

    /**
     * 还款方式代码
     */
    @BindView(R.id.utilities_loan_calculation_type_sv)
    SpinnerView mTypeSv;
    /**
     * 贷款金额
     */
    @BindView(R.id.utilities_loan_calculation_money_ev)
    EditText mMoneyEv;
    /**
     * 借款时间
     */
    @BindView(R.id.utilities_loan_calculation_time_dv)
    DateTextView mTimeDv;
    /**
     * 借款期限
     */
    @BindView(R.id.utilities_loan_calculation_timeLimit_ev)
    EditText mTimeLimitEv;
    /**
     * 借款期限单位代码
     */
    @BindView(R.id.utilities_loan_calculation_timeLimit_sv)
    SpinnerView mTimeLimitSv;
    /**
     * 年利率
     */
    @BindView(R.id.utilities_loan_calculation_rate_ev)
    EditText mRateEv;
    /**
     * 还款日
     */
    @BindView(R.id.utilities_loan_calculation_repayment_date_ev)
    EditText mRepaymentDateEv;
    /**
     * 摊还期限
     */
    @BindView(R.id.utilities_loan_calculation_term_ev)
    EditText mTermEv;

    /**
     * 摊还期限布局
     */
    @BindView(R.id.loan_amortization_term_ll)
    LinearLayout loanAmortizationTermLl;

    /**
     * 线
     */
    @BindView(R.id.loan_amortization_term_line)
    View mTermLine;

    /**
     * 重置
     */
    @BindView(R.id.reset_btn)
    TextView resetBtn;
    /**
     * 计算
     */
    @BindView(R.id.calculation_btn)
    TextView calculationBtn;

    /**
     * 还款计划列表
     */
    @BindView(R.id.loan_crepayment_plan_rv)
    RecyclerView loanCrepaymentPlanRv;

    /**
     * 自定义还款方式布局
     */
    @BindView(R.id.crepayment_plan_ll)
    LinearLayout crepaymentPlanLl;
    /**
     * 自定义区域信息说明
     */
    @BindView(R.id.crepayment_plan_info_tv)
    TextView crepaymentPlanInfoTv;
    @BindView(R.id.crepayment_plan_recyclerView)
    RecyclerView crepaymentPlanRecyclerView;
    /**
     * 添加自定义项按钮
     */
    @BindView(R.id.add_btn)
    TextView addBtn;

    /**
     * 约定还款日期布局
     */
    @BindView(R.id.loan_amortization_date_ll)
    LinearLayout loanAmortizationDateLl;

    /**
     * Repayment mode codes, null until the first server load arrives in onCodesLoaded; afterwards
     * the spinner reuses this list without another request.
     */
    private List<Code> repaymentModeCodes;
    /**
     * Loan term unit codes, null until the unit spinner is first clicked; then filled locally by
     * populateTermUnits.
     */
    private List<Code> termUnitCodes;

    private CalculationPlanAdp planAdapter;
    private CustomItemAdp itemAdapter;

    /**
     * Maps the mode spinner, amount, term, term unit and rate inputs onto the bean's fields; the
     * other inputs are copied by hand in validateAndCalculate.
     */
    private FormBinder<CustomRepaymentBean> formHelper;
    /**
     * Replaced by a freshly collected bean on every calculation, and that bean is what gets
     * posted.
     */
    private CustomRepaymentBean repaymentBean;

    /**
     * 删除回调
     */
    ItemTouchHelper.Callback swipeCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Swiping right removes the custom item at this adapter position, then the whole list
            // is redrawn from what the other rows show; the redraw records each row's views anew,
            // so the old records go first.
            int position = viewHolder.getAdapterPosition();
            itemAdapter.removeItem(position);
            List<CustomItem> rest = itemAdapter.getCustomItems();
            itemAdapter.clearViews();
            itemAdapter.setNewData(rest);

        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.utilities_loan_calculation;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("贷款试算");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);

        /********************************  结果集adapter  *********************************/
        planAdapter = new CalculationPlanAdp(this, new ArrayList<LoanCalculationBean>());
        loanCrepaymentPlanRv.setLayoutManager(new LinearLayoutManager(this));
        loanCrepaymentPlanRv.setAdapter(planAdapter);
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(planAdapter);
        loanCrepaymentPlanRv.addItemDecoration(headersDecoration);
        planAdapter.setOnItemClickListener(this);
        loanCrepaymentPlanRv.setNestedScrollingEnabled(false);

        /*****************************  自定义项还款方式 Adapter  ****************************/
        List<CustomItem> customItems = new ArrayList<>();
        // Starts with one blank custom item so the custom section shows an entry row as soon as
        // mode "3" is chosen.
        customItems.add(new CustomItem());
        itemAdapter = new CustomItemAdp(this, customItems, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        crepaymentPlanRecyclerView.setLayoutManager(linearLayoutManager);
        crepaymentPlanRecyclerView.setHasFixedSize(true);
        crepaymentPlanRecyclerView.setNestedScrollingEnabled(false);
        crepaymentPlanRecyclerView.setAdapter(itemAdapter);
        crepaymentPlanRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Attaches swipeCallback so a right swipe on a custom row deletes that item.
        ItemTouchHelper helper = new ItemTouchHelper(swipeCallback);
        helper.attachToRecyclerView(crepaymentPlanRecyclerView);

        // The watcher registers itself on the amount field in its constructor, so no reference
        // needs keeping.
        new AmountTextWatcher(mMoneyEv);

        // Clicks on these views arrive in widgetOnClick, which switches on their ids.
        ViewUtils.setOnClickListeners(this, mTypeSv, mTimeLimitSv, addBtn, resetBtn, calculationBtn);
        // Selections on both spinners arrive in onItemSelected, though only the mode spinner
        // changes anything there.
        mTypeSv.setOnItemSelect(this);
        mTimeLimitSv.setOnItemSelect(this);

        /********************************  封装所有交易信息  ****************************/
        repaymentBean = new CustomRepaymentBean();
        formHelper = new FormBinder<>(this, repaymentBean);
        // Only these five inputs are bound; loan date, repayment day, amortization term and custom
        // items are set on the bean in validateAndCalculate.
        formHelper.bind(mTypeSv, "repaymentMode", "还款方式")
                .bind(mMoneyEv, "loanAmt", "贷款金额")
                .bind(mTimeLimitEv, "loanTerm", "借款期限")
                .bind(mTimeLimitSv, "loanTermUnit", "借款期限单位")
                .bind(mRateEv, "yearRate", "年利率");
        ViewUtils.limitDecimalInput(mRateEv);

        // Defaults the unit to month: code "2" is the value populateTermUnits gives the label 月
        // (index 1 plus one), even though that list is only built on the first spinner click.
        mTimeLimitSv.setText("月");
        mTimeLimitSv.setSelectCode("2");
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn://重置
                // Reset clears every input and the plan list. The custom items are emptied only
                // when the selected mode code is still "3".
                ViewUtils.clearTexts(mMoneyEv, mTimeLimitEv, mRateEv, mRepaymentDateEv, mTermEv);
                mTypeSv.setText("");
                mTimeDv.setText("");
                mTimeLimitSv.setText("");
                planAdapter.clearData();
                // This test has to come before the select codes are blanked below; afterwards the
                // selected code would be empty and never match "3".
                if (TextUtils.equals("3", mTypeSv.getSelectCode())) {//自定义
                    itemAdapter.clearData();
                    itemAdapter.clearViews();
                    // Puts the sections back as a non-custom selection leaves them: custom list
                    // hidden, repayment-day row shown.
                    ViewUtils.setViewsGone(true, crepaymentPlanLl);
                    ViewUtils.setViewsGone(false, loanAmortizationDateLl);
                }
                // No mode and no unit stay selected behind the emptied spinners.
                mTypeSv.setSelectCode("");
                mTimeLimitSv.setSelectCode("");
                break;
            case R.id.utilities_loan_calculation_type_sv://还款方式
                // The first click asks CodeLoader for the AppLoanTrialRepaymentMode type, passing
                // this screen as callback, and onCodesLoaded then fills the spinner; later clicks
                // reuse the cached list.
                if (repaymentModeCodes == null)
                    CodeLoader.loadCodes(this, this, v.getId(), "AppLoanTrialRepaymentMode");
                else mTypeSv.setItems(repaymentModeCodes);
                break;
            case R.id.utilities_loan_calculation_timeLimit_sv://借款期限单位代码

                // The unit list is built in place rather than fetched, so it exists right after
                // populateTermUnits returns.
                if (termUnitCodes == null) {
                    termUnitCodes = new ArrayList<>();
                    populateTermUnits();
                } else mTimeLimitSv.setItems(termUnitCodes);
                break;
            case R.id.add_btn://添加自定义项
                // Rebuilds the custom list the same way a swipe does, with one blank item
                // appended: two filled rows become those two plus an empty third.
                List<CustomRepaymentBean.CustomItem> tempList = itemAdapter.getCustomItems();
                itemAdapter.clearViews();
                tempList.add(new CustomRepaymentBean.CustomItem());
                itemAdapter.setNewData(tempList);
                break;
            case R.id.calculation_btn://计算
                validateAndCalculate();
                break;
            case R.id.title_simple_leftLayout:
                // Back on the title cancels this screen's outstanding requests.
                cancelRequests();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodesLoaded(int id, String type, CodesBean list) {
        if ("AppLoanTrialRepaymentMode".equals(type)) {//还款方式
            repaymentModeCodes = list.getAppLoanTrialRepaymentMode();
            mTypeSv.setItems(repaymentModeCodes);
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onItemSelected(String code, View v) {
        switch (v.getId()) {
            case R.id.utilities_loan_calculation_type_sv:
                if (TextUtils.equals("7", code)) {//摊还
                    ViewUtils.setViewsGone(false, loanAmortizationTermLl, mTermLine);
                } else {
                    ViewUtils.setViewsGone(true, loanAmortizationTermLl, mTermLine);
                }

                if (TextUtils.equals("3", code)) {//自定义
                    ViewUtils.setViewsGone(false, crepaymentPlanLl);
                    ViewUtils.setViewsGone(true, loanAmortizationDateLl);
                } else {
                    ViewUtils.setViewsGone(true, crepaymentPlanLl);
                    ViewUtils.setViewsGone(false, loanAmortizationDateLl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRepaymentChanged() {
        List<CustomItem> items = itemAdapter.getCustomItems();
        BigDecimal amount = new BigDecimal("0");
        for (CustomItem item : items) {
            amount = !TextUtils.isEmpty(item.getRepayingPrincipal()) ? amount.add(new BigDecimal(item.getRepayingPrincipal())) : amount;
        }
        if (!TextUtils.isEmpty(mMoneyEv.getText().toString())) {
            String remaining = new BigDecimal(mMoneyEv.getText().toString()).subtract(amount).toString();
            crepaymentPlanInfoTv.setText("借款金额" + NetworkUtils.formatAmount(mMoneyEv.getText().toString()) + "元，剩余" + NetworkUtils.formatAmount(remaining) + "元未录入");
        }
    }

    /**
     * 借款期限单位
     */
    private void populateTermUnits() {
        // Builds three codes with values "1", "2", "3" labelled 年, 月, 日, then hands them to the
        // unit spinner.
        for (int i = 0; i < 3; i++) {
            Code code = new Code();
            code.setValue("" + (1 + i));
            if (i == 0) code.setLabel("年");
            else if (i == 1) code.setLabel("月");
            else if (i == 2) code.setLabel("日");
            termUnitCodes.add(code);
        }
        mTimeLimitSv.setItems(termUnitCodes);
    }

    /**
     * 校验参数
     */
    private void validateAndCalculate() {
        // Checks run in this order, and each failing one shows a toast and returns before any
        // request: bound form fields, loan date, amortization term for mode "7", then a repayment
        // day between 1 and 31 unless the mode is "3".
        repaymentBean = formHelper.collect(true);
        String message = formHelper.validate(repaymentBean);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showLong(this, message);
            return;
        }
        String loanTime = mTimeDv.getText().toString();
        if (TextUtils.isEmpty(loanTime)) {
            ToastUtil.show(this, "贷款时间不能为空！");
            return;
        }

        repaymentBean.setPayLoanDateStr(loanTime);

        String term = mTermEv.getText().toString();
        if (TextUtils.equals("7", repaymentBean.getRepaymentMode()) && TextUtils.isEmpty(term)) {
            ToastUtil.show(this, "摊还期限不能为空！");
            return;
        }
        /**
         * 摊还贷款时为必填
         */
        repaymentBean.setAmortizationTerm(term);

        if (TextUtils.equals("3", repaymentBean.getRepaymentMode())) {//自定义还款方式
            // Custom mode sends the item list and skips the repayment day entirely.
            repaymentBean.setCustomItems(itemAdapter.getCustomItems());
        } else {
            String repayDay = mRepaymentDateEv.getText().toString();
            if (TextUtils.isEmpty(repayDay)) {
                ToastUtil.show(this, "约定还款日不能为空！");
                return;
            }
            int dayInt = Integer.parseInt(repayDay);
            // Inclusive range: "15" passes, "0" and "32" are rejected.
            if (dayInt < 1 || dayInt > 31) {
                ToastUtil.show(this, "约定还款日必须为1-31！");
                return;
            }
            repaymentBean.setRepayDay(repayDay);
        }
        requestLoanTrial();
    }

    /**
     * 贷款试算
     */
    private void requestLoanTrial() {
        // Posts the whole bean, serialized by fastjson, as a JSON body; tagging with this screen
        // lets its requests be cancelled by tag.
        OkHttpUtils.post("https://api.example/loan-manager/center/loanTrial").tag(this).upJson(JSONObject.toJSONString(repaymentBean))
                .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String result, Request request, @Nullable Response response) {
                        // An empty reply leaves the current plan untouched; otherwise the reply is
                        // parsed as a JSON array of plan rows and replaces the list.
                        if (!TextUtils.isEmpty(result)) {
                            List<LoanCalculationBean> planList = JSONArray.parseArray(result, LoanCalculationBean.class);
                            planAdapter.setNewData(planList);
                        }
                    }
                });
    }

    /**
     * Watches one EditText. While the mode code is "3" and the watched field is the amount, each
     * edit resets the info text to show the typed amount as both the loan and the remaining
     * figure, e.g. typing 5000 shows 5000 left, with entered items not subtracted until
     * onRepaymentChanged runs.
     */
    class AmountTextWatcher implements TextWatcher {
        private EditText editText;
        public AmountTextWatcher(EditText editText) {
            this.editText = editText;
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.equals("3", mTypeSv.getSelectCode())) {
                if (editText == mMoneyEv) {
                    String money = mMoneyEv.getText().toString();
                    crepaymentPlanInfoTv.setText("借款金额" + NetworkUtils.formatAmount(money) + "元，剩余" + NetworkUtils.formatAmount(money) + "元未录入");
                }
            }
        }
    }
}
