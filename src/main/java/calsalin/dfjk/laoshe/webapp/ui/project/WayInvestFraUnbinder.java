/*
 * Wires WayInvestFra's swipe layout, state view, list, search box and count header to their ids,
 * and releases them again. WayInvestFra_ViewBinder creates this object, and the fragment's
 * callbacks depend on these fields being set.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.searchview.SearchView;

public class WayInvestFraUnbinder<T extends WayInvestFra> implements Unbinder {
  protected T target;

  /**
   * Each view is required and cast to the declared class, so a missing id or a wrong type stops
   * binding here.
   */
  public WayInvestFraUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.searchLayout = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchView.class);
    target.channelManageHeadTv = finder.findRequiredViewAsType(source, R.id.channel_manage_head_tv, "field 'channelManageHeadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so repeat calls do nothing.
    if (target == null) {
      return;
    }
    target.mSwipeRefresh = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.searchLayout = null;
    target.channelManageHeadTv = null;
    target = null;
  }
}
