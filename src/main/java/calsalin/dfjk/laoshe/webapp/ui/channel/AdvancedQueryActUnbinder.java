/*
 * Binds four views of AdvancedQueryAct's layout into its fields and later clears them. The
 * constructor looks up each view by id through the Finder and stores it on the target; unbind
 * nulls those fields and drops the target. Construction must come first, and after unbind the
 * activity's view fields are null.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class AdvancedQueryActUnbinder<T extends AdvancedQueryAct> implements Unbinder {
  protected T target;

  public AdvancedQueryActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.swipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and returns at once.
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.multiStateView = null;
    target.swipeLayout = null;
    target.recyclerview = null;
    target = null;
  }
}
