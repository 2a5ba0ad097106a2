/*
 * Connects the activity to its binder; bind assigns the views at once and returns the handle that
 * later clears them.
 */
package calsalin.dfjk.laoshe.webapp.ui.responsible;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResponsibleWebsInfoAct_ViewBinder implements ViewBinder<ResponsibleWebsInfoAct> {
  @Override
  public Unbinder bind(Finder finder, ResponsibleWebsInfoAct target, Object source) {
    return new ResponsibleWebsInfoAct_Unbinder<>(target, finder, source);
  }
}
