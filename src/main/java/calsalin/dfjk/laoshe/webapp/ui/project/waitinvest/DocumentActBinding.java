/*
 * Binds the document screen's title, MultiStateView, list and two action texts to a DocumentAct
 * target, and clears them again. The constructor resolves each id in the source through the
 * Finder. unbind nulls the same five fields and then the target reference, so only one unbind call
 * is allowed.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class DocumentActBinding<T extends DocumentAct> implements Unbinder {
  protected T target;

  public DocumentActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    // The list id here is docu_main_list, not the plain recyclerview id used by the legal and
    // guarantee list bindings.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.docu_main_list, "field 'mRecyclerView'", RecyclerView.class);
    // Both apply controls are bound as TextView, not Button. Any TextView subclass in the layout
    // satisfies the cast.
    target.applyBtn1 = finder.findRequiredViewAsType(source, R.id.apply_btn1, "field 'applyBtn1'", TextView.class);
    target.applyBtn2 = finder.findRequiredViewAsType(source, R.id.apply_btn2, "field 'applyBtn2'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise null fields on a target this binding no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.applyBtn1 = null;
    target.applyBtn2 = null;

    this.target = null;
  }
}
