/*
 * Butter Knife binder for InvestDetailAct: bind passes the target, finder and source to
 * InvestDetailActBinding and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvestDetailAct_ViewBinder implements ViewBinder<InvestDetailAct> {
  @Override public Unbinder bind(
      Finder finder, InvestDetailAct target, Object source) {
    // Binding of the fields is delegated to InvestDetailActBinding.
    return new InvestDetailActBinding<>(target, finder, source);
  }
}
