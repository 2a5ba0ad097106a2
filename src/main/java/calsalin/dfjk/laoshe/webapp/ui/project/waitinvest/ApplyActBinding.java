/*
 * Binds the loan application form's views to fields of an ApplyAct target, and later clears them.
 * The constructor finds each view by resource id in the given source through the Finder and stores
 * it straight on the target. The target's fields can be used only once construction has finished.
 * unbind sets every one of those fields back to null and then drops the target reference. Because
 * of that, a second unbind call throws, so each binding may be unbound only once.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

/**
 * The type bound lets an ApplyAct subclass be bound. The target's fields are assigned directly, so
 * they must be visible from this class.
 */
public class ApplyActBinding<T extends ApplyAct> implements Unbinder {
  /**
   * Holds the target from construction until unbind, and is null afterwards. unbind uses that null
   * to detect a repeated call.
   */
  protected T target;

  /**
   * Each lookup is required: if source lacks the id, or the view there is not of the requested
   * class, the Finder throws, and the quoted string names the field in the error. Fields are set
   * in order, so a failure partway leaves the earlier fields assigned and the later ones
   * untouched.
   */
  public ApplyActBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The title is looked up under title_simple_layout, the same id that every other binding in
    // this package uses for its title view.
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mLoanTypeSv = finder.findRequiredViewAsType(source, R.id.apply_loan_type_ev, "field 'mLoanTypeSv'", SpinnerView.class);
    target.mUseStateSv = finder.findRequiredViewAsType(source, R.id.apply_use_state_ev, "field 'mUseStateSv'", SpinnerView.class);
    target.mMaxMoneyEv = finder.findRequiredViewAsType(source, R.id.apply_max_money_ev, "field 'mMaxMoneyEv'", EditText.class);
    target.mLoanMoneyEv = finder.findRequiredViewAsType(source, R.id.apply_loan_money_ev, "field 'mLoanMoneyEv'", EditText.class);
    target.mLoanRateEv = finder.findRequiredViewAsType(source, R.id.apply_loan_rate_ev, "field 'mLoanRateEv'", EditText.class);
    target.mTimeLimitUnitSv = finder.findRequiredViewAsType(source, R.id.apply_timeLimit_unit_ev, "field 'mTimeLimitUnitSv'", SpinnerView.class);
    target.mTimeLimitEv = finder.findRequiredViewAsType(source, R.id.apply_loan_timeLimit_ev, "field 'mTimeLimitEv'", EditText.class);
    target.mRepaymentTypeSv = finder.findRequiredViewAsType(source, R.id.apply_repayment_type_ev, "field 'mRepaymentTypeSv'", SpinnerView.class);
    target.mRepaymentMonthEv = finder.findRequiredViewAsType(source, R.id.apply_repayment_month_ev, "field 'mRepaymentMonthEv'", EditText.class);
    target.mRepaymentDateSv = finder.findRequiredViewAsType(source, R.id.apply_repayment_date_ev, "field 'mRepaymentDateSv'", SpinnerView.class);
    target.mAheadRatioEv = finder.findRequiredViewAsType(source, R.id.apply_ahead_ratio_ev, "field 'mAheadRatioEv'", EditText.class);
    target.mLoanUseEv = finder.findRequiredViewAsType(source, R.id.apply_loan_use_ev, "field 'mLoanUseEv'", EditText.class);
    target.mLoanPlanLL = finder.findRequiredViewAsType(source, R.id.apply_loan_planll, "field 'mLoanPlanLL'", LinearLayout.class);
    target.mLoanPlanQues = finder.findRequiredViewAsType(source, R.id.apply_loan_plan_ques, "field 'mLoanPlanQues'", TextView.class);
    target.mLoanPlanMoney = finder.findRequiredViewAsType(source, R.id.apply_loan_plan_money, "field 'mLoanPlanMoney'", TextView.class);
    target.mLoanPlanQiEv = finder.findRequiredViewAsType(source, R.id.apply_loan_plan_qiEv, "field 'mLoanPlanQiEv'", EditText.class);
    target.mLoanPlanAddbtn = finder.findRequiredViewAsType(source, R.id.apply_loan_plan_addbtn, "field 'mLoanPlanAddbtn'", Button.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.apply_loan_plan_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlanTopll = finder.findRequiredViewAsType(source, R.id.loan_plan_top, "field 'mPlanTopll'", LinearLayout.class);
    target.mPromptll = finder.findRequiredViewAsType(source, R.id.apply_loan_plan_promptll, "field 'mPromptll'", LinearLayout.class);
    // From here on, the TextView fields ending in Tv are bound to ids ending in _tv, apart from
    // the plan-summary view at apply_loan_plan_surmoney. Keep each id paired with the field named
    // in its description string.
    target.applyLoanMoneyTv = finder.findRequiredViewAsType(source, R.id.apply_loan_money_tv, "field 'applyLoanMoneyTv'", TextView.class);
    target.applyTimeLimitUnitTv = finder.findRequiredViewAsType(source, R.id.apply_timeLimit_unit_tv, "field 'applyTimeLimitUnitTv'", TextView.class);
    target.applyLoanTimeLimitTv = finder.findRequiredViewAsType(source, R.id.apply_loan_timeLimit_tv, "field 'applyLoanTimeLimitTv'", TextView.class);
    target.applyLoanPlanSurmoney = finder.findRequiredViewAsType(source, R.id.apply_loan_plan_surmoney, "field 'applyLoanPlanSurmoney'", TextView.class);
    target.applyLoanCapitalMoneyTv = finder.findRequiredViewAsType(source, R.id.apply_loan_capital_money_tv, "field 'applyLoanCapitalMoneyTv'", TextView.class);
    target.applyAmortizationTermEv = finder.findRequiredViewAsType(source, R.id.apply_amortization_term_ev, "field 'applyAmortizationTermEv'", EditText.class);
    target.applyAmortizationTermLl = finder.findRequiredViewAsType(source, R.id.apply_amortization_term_ll, "field 'applyAmortizationTermLl'", LinearLayout.class);
    // This line and the next use findRequiredView with no class. These two fields therefore get
    // the plain view, and any widget at those ids is accepted.
    target.applyAmortizationTermLine = finder.findRequiredView(source, R.id.apply_amortization_term_line, "field 'applyAmortizationTermLine'");
    target.applyRepaymentTypeLine = finder.findRequiredView(source, R.id.apply_repayment_type_line, "field 'applyRepaymentTypeLine'");
    target.applyRepaymentTypeLl = finder.findRequiredViewAsType(source, R.id.apply_repayment_type_ll, "field 'applyRepaymentTypeLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields cleared here must be exactly the ones assigned in the constructor. A field added
    // there but not here would keep holding its view after unbind.
    target.mTitleView = null;
    target.mLoanTypeSv = null;
    target.mUseStateSv = null;
    target.mMaxMoneyEv = null;
    target.mLoanMoneyEv = null;
    target.mLoanRateEv = null;
    target.mTimeLimitUnitSv = null;
    target.mTimeLimitEv = null;
    target.mRepaymentTypeSv = null;
    target.mRepaymentMonthEv = null;
    target.mRepaymentDateSv = null;
    target.mAheadRatioEv = null;
    target.mLoanUseEv = null;
    target.mLoanPlanLL = null;
    target.mLoanPlanQues = null;
    target.mLoanPlanMoney = null;
    target.mLoanPlanQiEv = null;
    target.mLoanPlanAddbtn = null;
    target.mRecyclerView = null;
    target.mPlanTopll = null;
    target.mPromptll = null;
    target.applyLoanMoneyTv = null;
    target.applyTimeLimitUnitTv = null;
    target.applyLoanTimeLimitTv = null;
    target.applyLoanPlanSurmoney = null;
    target.applyLoanCapitalMoneyTv = null;
    target.applyAmortizationTermEv = null;
    target.applyAmortizationTermLl = null;
    target.applyAmortizationTermLine = null;
    target.applyRepaymentTypeLine = null;
    target.applyRepaymentTypeLl = null;

    // Dropping the reference releases the target from this binding and makes any later unbind call
    // throw.
    this.target = null;
  }
}
