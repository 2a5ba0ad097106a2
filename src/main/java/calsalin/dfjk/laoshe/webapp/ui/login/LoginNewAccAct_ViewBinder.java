/*
 * Implements ButterKnife's ViewBinder for LoginNewAccAct: bind builds a LoginNewAccActBinding,
 * which does all the lookups, and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginNewAccAct_ViewBinder implements ViewBinder<LoginNewAccAct> {
  public LoginNewAccAct_ViewBinder() {
  }

  @Override public Unbinder bind(Finder finder, final LoginNewAccAct target, Object source) {
    return new LoginNewAccActBinding<LoginNewAccAct>(target, finder, source);
  }
}
