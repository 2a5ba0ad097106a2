/*
 * Lets ButterKnife bind a PledgeDocFra by returning a PledgeDocFraUnbinder built from the target,
 * finder and source; that Unbinder later releases the bindings.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PledgeDocFra_ViewBinder implements ViewBinder<PledgeDocFra> {
  @Override
  public Unbinder bind(Finder finder, PledgeDocFra target, Object source) {
    return new PledgeDocFraUnbinder<>(target, finder, source);
  }
}
