/*
 * Butter Knife view binder for GuaranteeInfoAct. bind builds a GuaranteeInfoActBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuaranteeInfoAct_ViewBinder implements ViewBinder<GuaranteeInfoAct> {
  @Override
  public Unbinder bind(Finder finder, GuaranteeInfoAct target, Object source) {
    return new GuaranteeInfoActBinding<>(target, finder, source);
  }
}
