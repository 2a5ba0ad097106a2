/*
 * Binding entry for HomeFra: bind constructs the unbinder, which looks up every view and is kept
 * to release them.
 */
package calsalin.dfjk.laoshe.webapp.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFra_ViewBinder implements ViewBinder<HomeFra> {
  @Override public Unbinder bind(Finder finder, HomeFra target, Object source) {
    return new HomeFraUnbinder<>(target, finder, source);
  }
}
