/*
 * Binds ProjectInvestAct's views by passing the target, finder and source to
 * ProjectInvestActUnbinder, which is returned as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectInvestAct_ViewBinder implements ViewBinder<ProjectInvestAct> {
  @Override
  public Unbinder bind(Finder finder, final ProjectInvestAct target,
      Object source) {
    return new ProjectInvestActUnbinder<>(target, finder, source);
  }
}
