/*
 * Binds AlreadyBackFra's views by passing the target, finder and source to AlreadyBackFraUnbinder,
 * which is returned as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlreadyBackFra_ViewBinder implements ViewBinder<AlreadyBackFra> {
  @Override
  public Unbinder bind(Finder finder, final AlreadyBackFra target,
      Object source) {
    return new AlreadyBackFraUnbinder<>(target, finder, source);
  }
}
