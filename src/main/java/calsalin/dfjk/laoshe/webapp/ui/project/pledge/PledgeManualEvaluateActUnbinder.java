/*
 * Connects a PledgeManualEvaluateAct to its views: a title bar, three TextViews, one EditText, a
 * RecyclerView and two more TextViews whose ids end in btn1 and btn2. The constructor performs
 * every lookup through the Finder and fails with the quoted field name if a view is missing or has
 * another type. Unbind reverses the lookups field by field and then drops the target, so a repeat
 * call throws.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class PledgeManualEvaluateActUnbinder<T extends PledgeManualEvaluateAct> implements Unbinder {
  protected T target;

  public PledgeManualEvaluateActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.pledgeManualEvaluateName = finder.findRequiredViewAsType(source, R.id.pledge_manual_evaluate_name, "field 'pledgeManualEvaluateName'", TextView.class);
    target.pledgeManualEvaluateType = finder.findRequiredViewAsType(source, R.id.pledge_manual_evaluate_type, "field 'pledgeManualEvaluateType'", TextView.class);
    target.pledgeManualEvaluateAddress = finder.findRequiredViewAsType(source, R.id.pledge_manual_evaluate_address, "field 'pledgeManualEvaluateAddress'", TextView.class);
    // This is the only view here bound as an EditText; the name, type and address views above are
    // bound as plain TextViews.
    target.pledgeManualEvaluateExplainEv = finder.findRequiredViewAsType(source, R.id.pledge_manual_evaluate_explain_ev, "field 'pledgeManualEvaluateExplainEv'", EditText.class);
    target.pledgeManualEvaluateRv = finder.findRequiredViewAsType(source, R.id.pledge_manual_evaluate_rv, "field 'pledgeManualEvaluateRv'", RecyclerView.class);
    // Both btn ids are bound as TextView, not Button, so the activity sees them only through the
    // TextView type.
    target.pledgeManualEvaluateBtn1 = finder.findRequiredViewAsType(source, R.id.pledge_manual_evaluate_btn1, "field 'pledgeManualEvaluateBtn1'", TextView.class);
    target.pledgeManualEvaluateBtn2 = finder.findRequiredViewAsType(source, R.id.pledge_manual_evaluate_btn2, "field 'pledgeManualEvaluateBtn2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleSimpleLayout = null;
    target.pledgeManualEvaluateName = null;
    target.pledgeManualEvaluateType = null;
    target.pledgeManualEvaluateAddress = null;
    target.pledgeManualEvaluateExplainEv = null;
    target.pledgeManualEvaluateRv = null;
    target.pledgeManualEvaluateBtn1 = null;
    target.pledgeManualEvaluateBtn2 = null;

    this.target = null;
  }
}
