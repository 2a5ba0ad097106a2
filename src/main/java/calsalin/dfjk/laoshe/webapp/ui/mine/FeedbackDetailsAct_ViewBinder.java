/*
 * Butter Knife binder for FeedbackDetailsAct: bind wraps the target, finder and source in a
 * FeedbackDetailsActUnbinder and returns it.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackDetailsAct_ViewBinder implements ViewBinder<FeedbackDetailsAct> {
    @Override
    public Unbinder bind(Finder finder, FeedbackDetailsAct target, Object source) {
        return new FeedbackDetailsActUnbinder<>(target, finder, source);
    }
}
