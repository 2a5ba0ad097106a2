/*
 * Gives Butter Knife a UtilitiesActBinding for the activity; the Unbinder returned is what later
 * releases the bound views.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UtilitiesAct_ViewBinder implements ViewBinder<UtilitiesAct> {
    @Override
    public Unbinder bind(Finder finder, UtilitiesAct target, Object source) {
        return new UtilitiesActBinding<>(target, finder, source);
    }
}
