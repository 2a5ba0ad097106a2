/*
 * Binds the common-borrower list screen's title and RecyclerView to a CommBorrowerListAct target,
 * and nulls both in unbind. unbind throws if called again after the target has been cleared.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class CommBorrowerListActBinding<T extends CommBorrowerListAct> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required. The list is found under comm_borrower_rv, and a missing id or a
   * view of another class makes the Finder throw with the quoted field name.
   */
  public CommBorrowerListActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.comm_borrower_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
