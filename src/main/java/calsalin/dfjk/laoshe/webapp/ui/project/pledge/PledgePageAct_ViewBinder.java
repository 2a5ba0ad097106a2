/*
 * Creates a PledgePageActUnbinder for the target; it binds the views at once and is returned so
 * the caller can unbind later.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PledgePageAct_ViewBinder implements ViewBinder<PledgePageAct> {
  @Override
  public Unbinder bind(Finder finder, PledgePageAct target, Object source) {
    return new PledgePageActUnbinder<>(target, finder, source);
  }
}
