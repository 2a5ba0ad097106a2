/*
 * Fulfils Butter Knife's ViewBinder contract for OpinionAct: each bind call creates a new
 * OpinionActBinding from the target, finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpinionAct_ViewBinder
    implements ViewBinder<OpinionAct> {
  @Override
  public Unbinder bind(Finder finder, OpinionAct target, Object source) {
    return new OpinionActBinding<>(target, finder, source);
  }
}
