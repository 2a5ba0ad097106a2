/*
 * Butter Knife entry point for WaitInvestDetailAct: bind passes target, finder and source to a new
 * WaitInvestDetailActBinding, which is returned as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WaitInvestDetailAct_ViewBinder implements ViewBinder<WaitInvestDetailAct> {
    @Override public Unbinder bind(Finder finder, final WaitInvestDetailAct target, Object source) {
        return new WaitInvestDetailActBinding<WaitInvestDetailAct>(target, finder, source);
    }
}
