/*
 * Binds the title bar, state view, document list and two action TextViews of a PledgeDocFra by id
 * and requires each view to exist with the given type. Unbind nulls those same five fields and
 * then the target, and it throws if called a second time.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class PledgeDocFraUnbinder<T extends PledgeDocFra> implements Unbinder {
  protected T target;

  public PledgeDocFraUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The title_simple_layout and multiStateView ids are also bound by other binders in this
    // package, so each of those layouts has to define them too.
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.docu_main_list, "field 'mRecyclerView'", RecyclerView.class);
    target.applyBtn1 = finder.findRequiredViewAsType(source, R.id.apply_btn1, "field 'applyBtn1'", TextView.class);
    target.applyBtn2 = finder.findRequiredViewAsType(source, R.id.apply_btn2, "field 'applyBtn2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.applyBtn1 = null;
    target.applyBtn2 = null;

    this.target = null;
  }
}
