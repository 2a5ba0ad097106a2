/*
 * Binds a title bar, two text views, three numbered groups (each a type label, an info label and a
 * RelativeLayout row) and a list from source into a TransferOrderAct target. unbind releases the
 * same thirteen fields and then the target. The numbered groups use matching id suffixes 1 to 3,
 * so a fourth group would need a new id, a new field, an assignment here and a null in unbind.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class TransferOrderActBinding<T extends TransferOrderAct> implements Unbinder {
  protected T target;

  public TransferOrderActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mWaitinvestTv = finder.findRequiredViewAsType(source, R.id.waitinvest_date_tv, "field 'mWaitinvestTv'", TextView.class);
    target.mOrderAmtTv = finder.findRequiredViewAsType(source, R.id.waitinvest_orderamt_tv, "field 'mOrderAmtTv'", TextView.class);
    // Group 1 uses the house_type_tv1 and house_info_tv1 ids. Groups 2 and 3 follow with suffixes
    // 2 and 3, and their row containers are bound just below.
    target.mHouseTypeTv1 = finder.findRequiredViewAsType(source, R.id.house_type_tv1, "field 'mHouseTypeTv1'", TextView.class);
    target.mHouseInfoTv1 = finder.findRequiredViewAsType(source, R.id.house_info_tv1, "field 'mHouseInfoTv1'", TextView.class);
    target.mHouseTypeTv2 = finder.findRequiredViewAsType(source, R.id.house_type_tv2, "field 'mHouseTypeTv2'", TextView.class);
    target.mHouseInfoTv2 = finder.findRequiredViewAsType(source, R.id.house_info_tv2, "field 'mHouseInfoTv2'", TextView.class);
    target.mHouseTypeTv3 = finder.findRequiredViewAsType(source, R.id.house_type_tv3, "field 'mHouseTypeTv3'", TextView.class);
    target.mHouseInfoTv3 = finder.findRequiredViewAsType(source, R.id.house_info_tv3, "field 'mHouseInfoTv3'", TextView.class);
    target.mHouseInfoRl1 = finder.findRequiredViewAsType(source, R.id.house_info_rl1, "field 'mHouseInfoRl1'", RelativeLayout.class);
    target.mHouseInfoRl2 = finder.findRequiredViewAsType(source, R.id.house_info_rl2, "field 'mHouseInfoRl2'", RelativeLayout.class);
    target.mHouseInfoRl3 = finder.findRequiredViewAsType(source, R.id.house_info_rl3, "field 'mHouseInfoRl3'", RelativeLayout.class);
    // The list uses its own id, transfer_order_rv, not the shared recyclerview id used by other
    // bindings in this package.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.transfer_order_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mWaitinvestTv = null;
    target.mOrderAmtTv = null;
    target.mHouseTypeTv1 = null;
    target.mHouseInfoTv1 = null;
    target.mHouseTypeTv2 = null;
    target.mHouseInfoTv2 = null;
    target.mHouseTypeTv3 = null;
    target.mHouseInfoTv3 = null;
    target.mHouseInfoRl1 = null;
    target.mHouseInfoRl2 = null;
    target.mHouseInfoRl3 = null;
    target.mRecyclerView = null;

    // The target is dropped last so the fields above can be cleared through it, and so a second
    // unbind throws.
    this.target = null;
  }
}
