/*
 * Gives ButterKnife a binder for PledgeBasicFra, building a PledgeBasicFraUnbinder for the target,
 * finder and source.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PledgeBasicFra_ViewBinder implements ViewBinder<PledgeBasicFra> {
    @Override
    public Unbinder bind(Finder finder, PledgeBasicFra target, Object source) {
        return new PledgeBasicFraUnbinder<>(target, finder, source);
    }
}
