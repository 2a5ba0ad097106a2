/*
 * Butter Knife binder for FeedbackAct: bind wraps the target, finder and source in a
 * FeedbackActUnbinder and returns it.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackAct_ViewBinder implements ViewBinder<FeedbackAct> {
    @Override
    public Unbinder bind(Finder finder, FeedbackAct target, Object source) {
        return new FeedbackActUnbinder<>(target, finder, source);
    }
}
