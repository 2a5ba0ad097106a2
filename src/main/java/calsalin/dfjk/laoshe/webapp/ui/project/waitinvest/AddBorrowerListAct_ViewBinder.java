/*
 * Butter Knife view binder that passes AddBorrowerListAct, the Finder and the source to a new
 * AddBorrowerListBinder and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddBorrowerListAct_ViewBinder implements ViewBinder<AddBorrowerListAct> {
  @Override public Unbinder bind(Finder finder, AddBorrowerListAct target, Object source) {
    return new AddBorrowerListBinder<>(target, finder, source);
  }

}
