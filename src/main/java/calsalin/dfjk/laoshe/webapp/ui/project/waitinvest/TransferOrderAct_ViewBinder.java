/*
 * Butter Knife entry point for TransferOrderAct: bind passes target, finder and source to a new
 * TransferOrderActBinding, which is returned as the Unbinder.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TransferOrderAct_ViewBinder implements ViewBinder<TransferOrderAct> {
    @Override public Unbinder bind(Finder finder, final TransferOrderAct target, Object source) {
        return new TransferOrderActBinding<TransferOrderAct>(target, finder, source);
    }
}
