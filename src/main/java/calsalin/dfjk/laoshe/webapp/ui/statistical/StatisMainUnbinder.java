/*
 * Fills five view fields of a StatisMainAct when constructed and clears them again in unbind. The
 * constructor must run after the target's layout is present in source, because every lookup is
 * required. Calling unbind is the only way these fields are reset here, and it may be called more
 * than once.
 */
package calsalin.dfjk.laoshe.webapp.ui.statistical;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.ProgressBarView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class StatisMainUnbinder<T extends StatisMainAct> implements Unbinder {
    protected T target;

    public StatisMainUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each view is found by resource id and cast to the given class. ButterKnife's required
        // lookup fails with the quoted field description when an id is missing, so construction
        // stops at the first absent view.
        target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
        target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
        target.containerView = finder.findRequiredViewAsType(source, R.id.container, "field 'containerView'", ViewGroup.class);
        target.evaluateLayout = finder.findRequiredViewAsType(source, R.id.evaluate_layout, "field 'evaluateLayout'", LinearLayout.class);
        target.progressBarView = finder.findRequiredViewAsType(source, R.id.evaluate_progressbar, "field 'progressBarView'", ProgressBarView.class);
    }

    @Override
    public void unbind() {
        // After a first unbind, target is already null, so any later call returns here and does
        // nothing.
        if (target == null) {
            return;
        }
        target.mTitleView = null;
        target.mMultiStateView = null;
        target.containerView = null;
        target.evaluateLayout = null;
        target.progressBarView = null;
        // Target is cleared only after the fields, and that is what lets the guard above stop
        // repeat calls.
        target = null;
    }
}
