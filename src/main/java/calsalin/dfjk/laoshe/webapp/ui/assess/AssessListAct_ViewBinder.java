/*
 * Hands each AssessListAct to a new AssessListActUnbinder, which does the binding and the later
 * unbinding.
 */
package calsalin.dfjk.laoshe.webapp.ui.assess;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AssessListAct_ViewBinder implements ViewBinder<AssessListAct> {
    @Override
    public Unbinder bind(Finder finder, AssessListAct target, Object source) {
        return new AssessListActUnbinder<>(target, finder, source);
    }
}
