/*
 * Binds a WaitInvestFra's refresh layout, state view, list, header text and status spinner from
 * its layout, and clears them on unbind. The lookups happen in the constructor, so the fields can
 * be used as soon as it returns.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.spinner.SpinnerViewTwo;

public class WaitInvestFraUnbinder<T extends WaitInvestFra> implements Unbinder {
  protected T target;

  /**
   * The fields are written directly, so WaitInvestFra must keep them visible within this package.
   * Each id must exist in source with the stated type.
   */
  public WaitInvestFraUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.waitinvestHeadTv = finder.findRequiredViewAsType(source, R.id.waitinvest_head_tv, "field 'waitinvestHeadTv'", TextView.class);
    target.waitinvestStateSv = finder.findRequiredViewAsType(source, R.id.waitinvest_state_sv, "field 'waitinvestStateSv'", SpinnerViewTwo.class);
  }

  @Override
  public void unbind() {
    // After the first unbind target is null, so later calls change nothing.
    if (target == null) {
      return;
    }
    target.mSwipeRefresh = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.waitinvestHeadTv = null;
    target.waitinvestStateSv = null;
    target = null;
  }
}
