/*
 * The binding library calls this for IndustriesSubFra. Each bind creates an
 * IndustriesSubFraUnbinder, which does the view lookup now and releases it later.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.industries;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * IndustriesSubFra ViewBinder
 */
public final class IndustriesSubFra_ViewBinder implements ViewBinder<IndustriesSubFra> {

    @Override
    public Unbinder bind(Finder finder, IndustriesSubFra target, Object source) {
        return new IndustriesSubFraUnbinder<IndustriesSubFra>(target, finder, source);
    }
}
