/*
 * ButterKnife's binder for SingleBackAct: bind builds a SingleBackActBinding from the target,
 * finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleBackAct_ViewBinder implements ViewBinder<SingleBackAct> {
  @Override public Unbinder bind(Finder finder, SingleBackAct target, Object source) {
    return new SingleBackActBinding<>(target, finder, source);
  }
}
