/*
 * Fulfils Butter Knife's ViewBinder contract for RejectAct: each bind call creates a new
 * RejectActBinding from the target, finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RejectAct_ViewBinder
    implements ViewBinder<RejectAct> {
  @Override
  public Unbinder bind(Finder finder, RejectAct target, Object source) {
    return new RejectActBinding<>(target, finder, source);
  }
}
