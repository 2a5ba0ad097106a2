/*
 * Hands binding to ExamineActUnbinder, whose constructor does the lookups; the returned Unbinder
 * clears them later.
 */
package calsalin.dfjk.laoshe.webapp.ui.examine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExamineAct_ViewBinder implements ViewBinder<ExamineAct> {
    @Override public Unbinder bind(Finder finder, ExamineAct target,
                                                          Object source) {
        return new ExamineActUnbinder<>(target, finder, source);
    }
}
