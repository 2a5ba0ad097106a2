/*
 * Handles each bind request for a StatisMainAct by returning a new StatisMainUnbinder built from
 * the target, finder and source.
 */
package calsalin.dfjk.laoshe.webapp.ui.statistical;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisMainAct_ViewBinder implements ViewBinder<StatisMainAct> {
  @Override
  public Unbinder bind(Finder finder, StatisMainAct target, Object source) {
    return new StatisMainUnbinder<>(target, finder, source);
  }
}
