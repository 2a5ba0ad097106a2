/*
 * Fulfils Butter Knife's ViewBinder contract for LegalDetailForIdAct: each bind call creates a new
 * LegalDetailForIdActBinding from the target, finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalDetailForIdAct_ViewBinder
    implements ViewBinder<LegalDetailForIdAct> {
  @Override
  public Unbinder bind(Finder finder, LegalDetailForIdAct target, Object source) {
    return new LegalDetailForIdActBinding<>(target, finder, source);
  }
}
