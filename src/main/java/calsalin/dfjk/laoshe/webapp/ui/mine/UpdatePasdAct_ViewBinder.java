/*
 * Binds an UpdatePasdAct by building an UpdatePasdActUnbinder, which does every lookup, and
 * returns it so the views can be released later.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdatePasdAct_ViewBinder implements ViewBinder<UpdatePasdAct> {
  @Override
  public Unbinder bind(Finder finder, UpdatePasdAct target, Object source) {
    return new UpdatePasdActUnbinder<>(target, finder, source);
  }
}
