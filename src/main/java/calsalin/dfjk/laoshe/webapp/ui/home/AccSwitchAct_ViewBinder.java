/*
 * Binding entry for AccSwitchAct: bind does every view lookup by constructing the unbinder, which
 * the caller keeps to release them.
 */
package calsalin.dfjk.laoshe.webapp.ui.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccSwitchAct_ViewBinder implements ViewBinder<AccSwitchAct> {
  @Override public Unbinder bind(Finder finder, AccSwitchAct target, Object source) {
    return new AccSwitchActUnbinder<>(target, finder, source);
  }
}
