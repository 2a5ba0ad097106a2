/*
 * Handles each bind request for a StatisRiskAct by returning a new StatisRiskUnbinder built from
 * the target, finder and source.
 */
package calsalin.dfjk.laoshe.webapp.ui.statistical;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisRiskAct_ViewBinder implements ViewBinder<StatisRiskAct> {
  @Override
  public Unbinder bind(Finder finder, StatisRiskAct target, Object source) {
    return new StatisRiskUnbinder<>(target, finder, source);
  }
}
