/*
 * Binds the guarantee list screen's views to a GuaranteeListAct target: its title, swipe-refresh
 * container, MultiStateView, list, search widget and head text. The constructor finds each one by
 * id in the source through the Finder. unbind nulls them and then the target reference, which
 * allows only one unbind per binding.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.searchview.SearchView;

public class GuaranteeListActBinding<T extends GuaranteeListAct> implements Unbinder {
  protected T target;

  public GuaranteeListActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    // The refresh container is the support-library SwipeRefreshLayout. The layout must use that
    // class at swipeLayout, or the cast fails.
    target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    // The generic recyclerview id is also used by LegalDetailActBinding. Each binding resolves it
    // only within its own source.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The cast is to the SearchView from com.fenbelix.sdk.widget.searchview, not the platform class, so
    // the layout must use that widget.
    target.searchLayout = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", SearchView.class);
    // The head text is looked up under channel_manage_head_tv, an id whose name differs from this
    // screen's other ids.
    target.channelManageHeadTv = finder.findRequiredViewAsType(source, R.id.channel_manage_head_tv, "field 'channelManageHeadTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target here means unbind was already called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mSwipeRefresh = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.searchLayout = null;
    target.channelManageHeadTv = null;

    this.target = null;
  }
}
