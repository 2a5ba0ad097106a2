/*
 * Butter Knife binder for HistoryFeedbackAct: bind wraps the target, finder and source in a
 * HistoryFeedbackActUnbinder and returns it.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HistoryFeedbackAct_ViewBinder implements ViewBinder<HistoryFeedbackAct> {
    @Override
    public Unbinder bind(Finder finder, HistoryFeedbackAct target, Object source) {
        return new HistoryFeedbackActUnbinder<>(target, finder, source);
    }
}
