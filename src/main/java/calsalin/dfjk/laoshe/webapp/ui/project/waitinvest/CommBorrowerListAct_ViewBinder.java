/*
 * Butter Knife view binder for CommBorrowerListAct. bind builds a CommBorrowerListActBinding from
 * the target, finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommBorrowerListAct_ViewBinder implements ViewBinder<CommBorrowerListAct> {
  @Override
  public Unbinder bind(Finder finder, CommBorrowerListAct target, Object source) {
    return new CommBorrowerListActBinding<>(target, finder, source);
  }
}
