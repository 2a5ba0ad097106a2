/*
 * Binds a GuaranteeInfoAct target's title and its two RecyclerViews, guarantee_info_rv and
 * guarantee_info_com_rv, and nulls them in unbind. A second unbind call throws.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class GuaranteeInfoActBinding<T extends GuaranteeInfoAct> implements Unbinder {
  protected T target;

  public GuaranteeInfoActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    // The two lists have distinct ids, so each field gets its own view. Swapping the ids would
    // swap which list each field controls.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.guarantee_info_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewCom = finder.findRequiredViewAsType(source, R.id.guarantee_info_com_rv, "field 'mRecyclerViewCom'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws if unbind already ran and cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mRecyclerView = null;
    target.mRecyclerViewCom = null;

    this.target = null;
  }
}
