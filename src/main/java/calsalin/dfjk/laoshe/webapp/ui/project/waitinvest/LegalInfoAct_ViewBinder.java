/*
 * Fulfils Butter Knife's ViewBinder contract for LegalInfoAct: each bind call creates a new
 * LegalInfoActBinding from the target, finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalInfoAct_ViewBinder
    implements ViewBinder<LegalInfoAct> {
  @Override
  public Unbinder bind(Finder finder, LegalInfoAct target, Object source) {
    return new LegalInfoActBinding<>(target, finder, source);
  }
}
