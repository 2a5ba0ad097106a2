/*
 * Butter Knife view binder for DocumentAct. bind builds a DocumentActBinding from the target,
 * finder and source and returns it as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DocumentAct_ViewBinder implements ViewBinder<DocumentAct> {
  @Override
  public Unbinder bind(Finder finder, DocumentAct target, Object source) {
    return new DocumentActBinding<>(target, finder, source);
  }
}
