/*
 * Butter Knife view binder for ApplyAct. bind wraps the target, finder and source in an
 * ApplyActBinding and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyAct_ViewBinder implements ViewBinder<ApplyAct> {
  @Override
  public Unbinder bind(Finder finder, ApplyAct target, Object source) {
    return new ApplyActBinding<>(target, finder, source);
  }
}
