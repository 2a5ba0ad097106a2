/*
 * Binds a LegalDetailAct target's title, MultiStateView and list, and clears them in unbind. The
 * constructor resolves each id in the source through the Finder. Once the target reference is
 * nulled at the end of unbind, a second call throws IllegalStateException.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class LegalDetailActBinding<T extends LegalDetailAct> implements Unbinder {
  protected T target;

  public LegalDetailActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    // Uses the generic recyclerview id, so the layout for this screen must contain a RecyclerView
    // under that id.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
