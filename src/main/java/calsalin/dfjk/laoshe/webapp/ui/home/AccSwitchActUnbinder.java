/*
 * Binds the three views of AccSwitchAct's layout into its package-visible fields on construction
 * and clears them again in unbind. Each lookup is required and typed, failing with the quoted
 * field name when a view is absent or of another class.
 */
package calsalin.dfjk.laoshe.webapp.ui.home;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class AccSwitchActUnbinder<T extends AccSwitchAct> implements Unbinder {
  protected T target;

  public AccSwitchActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call returns here because target was already cleared.
    if (target == null) {
      return;
    }
    target.mTitleView = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target = null;
  }
}
