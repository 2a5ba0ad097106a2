/*
 * Binds ChannelUserAct's title bar, list, state container, refresh layout and header text into its
 * annotated fields, and clears them in unbind. initViews and loadData dereference these fields, so
 * binding must happen before initViews runs.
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

public class ChannelUserActUnbinder<T extends ChannelUserAct> implements Unbinder {
  protected T target;

  public ChannelUserActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Ids match the @BindView annotations on ChannelUserAct; a missing id or wrong view type fails
    // here with the quoted field name.
    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.multiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.swipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.channelUserHeadTv = finder.findRequiredViewAsType(source, R.id.channel_user_head_tv, "field 'channelUserHeadTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Guards a repeated unbind.
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.recyclerview = null;
    target.multiStateView = null;
    target.swipeLayout = null;
    target.channelUserHeadTv = null;
    target = null;
  }
}
