/*
 * Fills the view fields of an AlreadyBackFra from its layout and clears them later. The
 * constructor looks up all five views at once. unbind drops those references and the target, so
 * the fragment stops holding its old views.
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

public class AlreadyBackFraUnbinder<T extends AlreadyBackFra> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType finds the id inside source and casts the view to the given class. The
   * quoted field name only labels the error raised when the view is absent.
   */
  public AlreadyBackFraUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.searchLayout = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchView.class);
    target.channelManageHeadTv = finder.findRequiredViewAsType(source, R.id.channel_manage_head_tv, "field 'channelManageHeadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Once the first unbind has cleared target, any later call returns here without doing
    // anything.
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
