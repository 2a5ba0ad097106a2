/*
 * Attaches ChannelManageAct's title bar, search view, list, state container, pull-to-refresh
 * layout and header text to its fields by id, and detaches them in unbind. Binding happens once,
 * in the constructor; unbind clears each field and then the target, and does nothing if called
 * again.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.searchview.SearchView;

public class ChannelManageActUnbinder<T extends ChannelManageAct> implements Unbinder {
  protected T target;

  public ChannelManageActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    // The search view field takes the view with id search_layout, so the field name and the id
    // differ.
    target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchView'", SearchView.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.swipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.channelManageHeadTv = finder.findRequiredViewAsType(source, R.id.channel_manage_head_tv, "field 'channelManageHeadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // After the first unbind target is null, so later calls stop here.
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.mSearchView = null;
    target.recyclerview = null;
    target.multiStateView = null;
    target.swipeLayout = null;
    target.channelManageHeadTv = null;
    target = null;
  }
}
