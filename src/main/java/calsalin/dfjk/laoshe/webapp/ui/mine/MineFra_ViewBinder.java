/*
 * Binds a MineFra by constructing a MineFraUnbinder, which does the lookups, and returns it for
 * later release.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineFra_ViewBinder implements ViewBinder<MineFra> {
  @Override
  public Unbinder bind(Finder finder, MineFra target, Object source) {
    return new MineFraUnbinder<>(target, finder, source);
  }
}
