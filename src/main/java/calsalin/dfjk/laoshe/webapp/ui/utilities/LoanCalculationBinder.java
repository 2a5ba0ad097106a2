/*
 * Attaches LoanCalculationAct's nineteen view fields to their views in the loan trial layout and
 * detaches them again. The constructor resolves each view id through the Butter Knife Finder, with
 * a cast to the field's type, and writes the result directly into the activity. unbind sets the
 * same nineteen fields back to null and then forgets the activity, so the activity must not use
 * those views after unbinding.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.DateTextView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

public class LoanCalculationBinder<T extends LoanCalculationAct> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: if an id is missing from source or its view has a different type,
   * Butter Knife throws, naming the field from the quoted description, and the screen cannot bind.
   */
  public LoanCalculationBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.mTypeSv = finder.findRequiredViewAsType(source, R.id.utilities_loan_calculation_type_sv, "field 'mTypeSv'", SpinnerView.class);
    target.mMoneyEv = finder.findRequiredViewAsType(source, R.id.utilities_loan_calculation_money_ev, "field 'mMoneyEv'", EditText.class);
    target.mTimeDv = finder.findRequiredViewAsType(source, R.id.utilities_loan_calculation_time_dv, "field 'mTimeDv'", DateTextView.class);
    target.mTimeLimitEv = finder.findRequiredViewAsType(source, R.id.utilities_loan_calculation_timeLimit_ev, "field 'mTimeLimitEv'", EditText.class);
    target.mTimeLimitSv = finder.findRequiredViewAsType(source, R.id.utilities_loan_calculation_timeLimit_sv, "field 'mTimeLimitSv'", SpinnerView.class);
    target.mRateEv = finder.findRequiredViewAsType(source, R.id.utilities_loan_calculation_rate_ev, "field 'mRateEv'", EditText.class);
    target.mRepaymentDateEv = finder.findRequiredViewAsType(source, R.id.utilities_loan_calculation_repayment_date_ev, "field 'mRepaymentDateEv'", EditText.class);
    target.mTermEv = finder.findRequiredViewAsType(source, R.id.utilities_loan_calculation_term_ev, "field 'mTermEv'", EditText.class);
    target.loanAmortizationTermLl = finder.findRequiredViewAsType(source, R.id.loan_amortization_term_ll, "field 'loanAmortizationTermLl'", LinearLayout.class);
    // The one view fetched without a cast, so no type is checked for it.
    target.mTermLine = finder.findRequiredView(source, R.id.loan_amortization_term_line, "field 'mTermLine'");
    target.resetBtn = finder.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", TextView.class);
    target.calculationBtn = finder.findRequiredViewAsType(source, R.id.calculation_btn, "field 'calculationBtn'", TextView.class);
    target.loanCrepaymentPlanRv = finder.findRequiredViewAsType(source, R.id.loan_crepayment_plan_rv, "field 'loanCrepaymentPlanRv'", RecyclerView.class);
    target.crepaymentPlanLl = finder.findRequiredViewAsType(source, R.id.crepayment_plan_ll, "field 'crepaymentPlanLl'", LinearLayout.class);
    target.crepaymentPlanInfoTv = finder.findRequiredViewAsType(source, R.id.crepayment_plan_info_tv, "field 'crepaymentPlanInfoTv'", TextView.class);
    target.crepaymentPlanRecyclerView = finder.findRequiredViewAsType(source, R.id.crepayment_plan_recyclerView, "field 'crepaymentPlanRecyclerView'", RecyclerView.class);
    target.addBtn = finder.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", TextView.class);
    target.loanAmortizationDateLl = finder.findRequiredViewAsType(source, R.id.loan_amortization_date_ll, "field 'loanAmortizationDateLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Guards against a repeated unbind: the first call clears target at its end, so a second call
    // returns here without touching the activity.
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.mTypeSv = null;
    target.mMoneyEv = null;
    target.mTimeDv = null;
    target.mTimeLimitEv = null;
    target.mTimeLimitSv = null;
    target.mRateEv = null;
    target.mRepaymentDateEv = null;
    target.mTermEv = null;
    target.loanAmortizationTermLl = null;
    target.mTermLine = null;
    target.resetBtn = null;
    target.calculationBtn = null;
    target.loanCrepaymentPlanRv = null;
    target.crepaymentPlanLl = null;
    target.crepaymentPlanInfoTv = null;
    target.crepaymentPlanRecyclerView = null;
    target.addBtn = null;
    target.loanAmortizationDateLl = null;
    // Dropping the activity reference comes last, and it is what makes the guard above stop a
    // repeated unbind.
    target = null;
  }
}
