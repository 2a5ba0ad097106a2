/*
 * Binds WaitInvestFra's views by passing the target, finder and source to WaitInvestFraUnbinder,
 * which is returned as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaitInvestFra_ViewBinder implements ViewBinder<WaitInvestFra> {
  @Override
  public Unbinder bind(Finder finder, final WaitInvestFra target,
      Object source) {
    return new WaitInvestFraUnbinder<>(target, finder, source);
  }
}
