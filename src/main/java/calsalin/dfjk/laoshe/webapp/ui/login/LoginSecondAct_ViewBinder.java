/*
 * Implements ButterKnife's ViewBinder for LoginSecondAct: bind creates a LoginSecondActBinding,
 * which performs the lookups, and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginSecondAct_ViewBinder implements ViewBinder<LoginSecondAct> {
  public LoginSecondAct_ViewBinder() {
  }

  @Override public Unbinder bind(Finder finder, final LoginSecondAct target, Object source) {
    return new LoginSecondActBinding<LoginSecondAct>(target, finder, source);
  }
}
