/*
 * Binds a LegalQueryAct by constructing a LegalQueryBinder over it and returning that as the
 * Unbinder for later release.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LegalQueryAct_ViewBinder implements ViewBinder<LegalQueryAct> {
    @Override
    public Unbinder bind(Finder finder, LegalQueryAct target, Object source) {
        return new LegalQueryBinder<>(target, finder, source);
    }
}
