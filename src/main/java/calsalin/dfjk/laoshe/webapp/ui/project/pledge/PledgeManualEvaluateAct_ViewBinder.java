/*
 * Lets ButterKnife bind a PledgeManualEvaluateAct by returning a PledgeManualEvaluateActUnbinder
 * built from the target, finder and source; that Unbinder later releases the bindings.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PledgeManualEvaluateAct_ViewBinder implements ViewBinder<PledgeManualEvaluateAct> {
  @Override
  public Unbinder bind(Finder finder, PledgeManualEvaluateAct target, Object source) {
    return new PledgeManualEvaluateActUnbinder<>(target, finder, source);
  }
}
