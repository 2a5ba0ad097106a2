/*
 * ButterKnife's binder for SubmitApplyAct: bind creates a SubmitApplyActBinding for the target and
 * source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitApplyAct_ViewBinder implements ViewBinder<SubmitApplyAct> {
  @Override public Unbinder bind(Finder finder, SubmitApplyAct target, Object source) {
    return new SubmitApplyActBinding<>(target, finder, source);
  }
}
