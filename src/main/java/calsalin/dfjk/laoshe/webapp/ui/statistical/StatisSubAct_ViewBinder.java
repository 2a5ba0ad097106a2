/*
 * Binds a StatisSubAct by constructing a StatisSubUnbinder, which assigns the views at once and is
 * returned for later unbinding.
 */
package calsalin.dfjk.laoshe.webapp.ui.statistical;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisSubAct_ViewBinder implements ViewBinder<StatisSubAct> {
    @Override
    public Unbinder bind(Finder finder, StatisSubAct target, Object source) {
        return new StatisSubUnbinder<>(target, finder, source);
    }
}
