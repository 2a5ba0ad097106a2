/*
 * Hands binding to WayInvestFraUnbinder, whose constructor does the view lookups. The returned
 * Unbinder clears them later.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WayInvestFra_ViewBinder implements ViewBinder<WayInvestFra> {
  @Override
  public Unbinder bind(Finder finder, WayInvestFra target, Object source) {
    return new WayInvestFraUnbinder<>(target, finder, source);
  }
}
