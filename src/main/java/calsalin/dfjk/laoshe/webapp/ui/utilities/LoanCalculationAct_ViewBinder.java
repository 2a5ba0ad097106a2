/*
 * Gives Butter Knife a LoanCalculationBinder for the activity, which fills the view fields now and
 * clears them on unbind.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoanCalculationAct_ViewBinder implements ViewBinder<LoanCalculationAct> {
    @Override
    public Unbinder bind(Finder finder, LoanCalculationAct target, Object source) {
        return new LoanCalculationBinder<>(target, finder, source);
    }
}
