/*
 * Fills AssessListAct's four view fields by id when constructed and clears them again in unbind.
 */
package calsalin.dfjk.laoshe.webapp.ui.assess;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class AssessListActUnbinder<T extends AssessListAct> implements Unbinder {
    protected T target;

    public AssessListActUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the view is missing from the layout or is of another
        // type, so these ids must exist in the inflated layout.
        target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
        target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and returns, so repeated calls do nothing.
        if (target == null) {
            return;
        }
        target.mTitleView = null;
        target.mSwipeRefresh = null;
        target.mMultiStateView = null;
        target.mRecyclerView = null;
        target = null;
    }
}
