/*
 * Creates the ExamineDetailActUnbinder, which binds the detail screen's views in its constructor
 * and later releases them.
 */
package calsalin.dfjk.laoshe.webapp.ui.examine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExamineDetailAct_ViewBinder implements ViewBinder<ExamineDetailAct> {
    @Override public Unbinder bind(Finder finder, ExamineDetailAct target,
                                                          Object source) {
        return new ExamineDetailActUnbinder<>(target, finder, source);
    }
}
