/*
 * Fulfils Butter Knife's ViewBinder contract for LegalDetailAct: each bind call creates a new
 * LegalDetailActBinding from the target, finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalDetailAct_ViewBinder
    implements ViewBinder<LegalDetailAct> {
  @Override
  public Unbinder bind(Finder finder, LegalDetailAct target, Object source) {
    return new LegalDetailActBinding<>(target, finder, source);
  }
}
