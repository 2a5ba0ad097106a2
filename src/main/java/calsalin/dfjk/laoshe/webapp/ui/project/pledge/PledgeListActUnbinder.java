/*
 * Fills the title bar, swipe-refresh container, state view, list and total label fields of a
 * PledgeListAct from its views by id, and clears them on unbind. The lookups run once in the
 * constructor and fail there if a view is missing or has another type. Unbind can run only once,
 * because it nulls the target and throws on a repeat call.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class PledgeListActUnbinder<T extends PledgeListAct> implements Unbinder {
  protected T target;

  public PledgeListActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.totalMaxLoanTv = finder.findRequiredViewAsType(source, R.id.total_max_loan_tv, "field 'totalMaxLoanTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target becomes null only at the end of unbind, so this guard separates a first call
    // from a repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mSwipeRefresh = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.totalMaxLoanTv = null;

    this.target = null;
  }
}
