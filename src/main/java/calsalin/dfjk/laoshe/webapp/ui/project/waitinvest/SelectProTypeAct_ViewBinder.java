/*
 * ButterKnife's binder for SelectProTypeAct: bind wraps the target, finder and source in a
 * SelectProTypeActBinding and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectProTypeAct_ViewBinder implements ViewBinder<SelectProTypeAct> {
  @Override public Unbinder bind(Finder finder, SelectProTypeAct target, Object source) {
    return new SelectProTypeActBinding<>(target, finder, source);
  }
}
