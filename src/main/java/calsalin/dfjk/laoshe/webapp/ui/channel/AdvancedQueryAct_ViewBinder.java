/*
 * Implements ButterKnife's ViewBinder for AdvancedQueryAct by returning a new
 * AdvancedQueryActUnbinder built from the target, finder and source.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdvancedQueryAct_ViewBinder implements ViewBinder<AdvancedQueryAct> {
  @Override
  public Unbinder bind(final Finder finder, final AdvancedQueryAct target, Object source) {
    return new AdvancedQueryActUnbinder<>(target, finder, source);
  }
}
