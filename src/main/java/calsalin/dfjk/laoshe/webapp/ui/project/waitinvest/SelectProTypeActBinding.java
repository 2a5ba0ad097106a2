/*
 * Looks up four views in source (title bar, swipe-refresh container, multi-state container and
 * list) and stores them in fields of a SelectProTypeAct target. Those fields are assigned
 * directly, so they must be visible to this class within the package. unbind sets the four fields
 * back to null and drops the reference to the target.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class SelectProTypeActBinding<T extends SelectProTypeAct> implements Unbinder {
  protected T target;

  /**
   * T may be a subclass of SelectProTypeAct, so one binding serves derived targets. The lookups
   * run in field order and stop at the first missing id.
   */
  public SelectProTypeActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mSwipeRefresh = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
