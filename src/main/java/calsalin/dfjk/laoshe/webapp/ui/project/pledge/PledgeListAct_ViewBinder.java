/*
 * Lets ButterKnife bind a PledgeListAct by returning a PledgeListActUnbinder built from the
 * target, finder and source; that Unbinder later releases the bindings.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PledgeListAct_ViewBinder implements ViewBinder<PledgeListAct> {
  @Override
  public Unbinder bind(Finder finder, PledgeListAct target, Object source) {
    return new PledgeListActUnbinder<>(target, finder, source);
  }
}
