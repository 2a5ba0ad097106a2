/*
 * Butter Knife view binder for BorrowerInfoAct. bind builds a BorrowerInfoActBinding from the
 * target, finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BorrowerInfoAct_ViewBinder implements ViewBinder<BorrowerInfoAct> {
  @Override
  public Unbinder bind(Finder finder, BorrowerInfoAct target, Object source) {
    return new BorrowerInfoActBinding<>(target, finder, source);
  }
}
