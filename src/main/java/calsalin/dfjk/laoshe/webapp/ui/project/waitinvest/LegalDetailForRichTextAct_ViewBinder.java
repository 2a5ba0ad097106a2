/*
 * Fulfils Butter Knife's ViewBinder contract for LegalDetailForRichTextAct: each bind call creates
 * a new LegalDetailForRichTextActBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalDetailForRichTextAct_ViewBinder
    implements ViewBinder<LegalDetailForRichTextAct> {
  @Override
  public Unbinder bind(Finder finder, LegalDetailForRichTextAct target, Object source) {
    return new LegalDetailForRichTextActBinding<>(target, finder, source);
  }
}
