/*
 * Butter Knife binder for GuaranteeListAct: bind passes the target, finder and source to
 * GuaranteeListActBinding and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuaranteeListAct_ViewBinder implements ViewBinder<GuaranteeListAct> {
  @Override public Unbinder bind(
      Finder finder, GuaranteeListAct target, Object source) {
    // Binding of the fields is delegated to GuaranteeListActBinding.
    return new GuaranteeListActBinding<>(target, finder, source);
  }
}
