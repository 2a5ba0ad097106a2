/*
 * Holds the view binding for IndustriesSubFra. The constructor looks up the required recyclerview
 * and assigns it to the fragment's field. unbind clears that field and its own reference, so a
 * repeated call returns at once.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.industries;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

/**
 *  IndustriesSubFra Unbinder
 */
public class IndustriesSubFraUnbinder<T extends IndustriesSubFra> implements Unbinder {
    protected T target;

    public IndustriesSubFraUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mRecyclerView = null;
        target = null;
    }
}
