/*
 * Butter Knife view binder that passes AddCommBorrowerAct, the Finder and the source to a new
 * AddCommBorrowerBinder and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCommBorrowerAct_ViewBinder implements ViewBinder<AddCommBorrowerAct> {
  @Override public Unbinder bind(Finder finder, AddCommBorrowerAct target, Object source) {
    return new AddCommBorrowerBinder<>(target, finder, source);
  }

}
