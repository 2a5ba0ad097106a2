/*
 * Binds twelve views of a detail screen from source into a WaitInvestDetailAct target: a title
 * bar, eight text views, a button, a list and a linear layout. unbind clears the same twelve
 * fields and then the target. The constructor must run before unbind, and unbind may run only
 * once.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class WaitInvestDetailActBinding<T extends WaitInvestDetailAct> implements Unbinder {
  protected T target;

  /**
   * Target fields are assigned directly, so they cannot be private, and their names and types must
   * match these assignments for the code to compile.
   */
  public WaitInvestDetailActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.orderdiligencetimeTv = finder.findRequiredViewAsType(source, R.id.orderdiligencetime_tv, "field 'orderdiligencetimeTv'", TextView.class);
    target.applyamtTv = finder.findRequiredViewAsType(source, R.id.applyamt_tv, "field 'applyamtTv'", TextView.class);
    target.thirdorgnameTv = finder.findRequiredViewAsType(source, R.id.thirdorgname_tv, "field 'thirdorgnameTv'", TextView.class);
    target.businesspeoplenameTv = finder.findRequiredViewAsType(source, R.id.businesspeoplename_tv, "field 'businesspeoplenameTv'", TextView.class);
    target.thirdpersontelTv = finder.findRequiredViewAsType(source, R.id.thirdpersontel_tv, "field 'thirdpersontelTv'", TextView.class);
    target.turnoutmanagernameTv = finder.findRequiredViewAsType(source, R.id.turnoutmanagername_tv, "field 'turnoutmanagernameTv'", TextView.class);
    // The button is only stored here. No click listener is attached by this binding, so any
    // handling must be set up by the target.
    target.waitinvestDetailContactmedia = finder.findRequiredViewAsType(source, R.id.waitinvest_detail_contactmedia, "field 'waitinvestDetailContactmedia'", Button.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.turnoutmanagernameLl = finder.findRequiredViewAsType(source, R.id.turnoutmanagername_ll, "field 'turnoutmanagernameLl'", LinearLayout.class);
    target.overdueRateOrg = finder.findRequiredViewAsType(source, R.id.overdue_rate_org, "field 'overdueRateOrg'", TextView.class);
    target.overdueRatePeople = finder.findRequiredViewAsType(source, R.id.overdue_rate_people, "field 'overdueRatePeople'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // An already cleared binding is rejected with IllegalStateException instead of nulling fields
    // on a target it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.orderdiligencetimeTv = null;
    target.applyamtTv = null;
    target.thirdorgnameTv = null;
    target.businesspeoplenameTv = null;
    target.thirdpersontelTv = null;
    target.turnoutmanagernameTv = null;
    target.waitinvestDetailContactmedia = null;
    target.recyclerview = null;
    target.turnoutmanagernameLl = null;
    target.overdueRateOrg = null;
    target.overdueRatePeople = null;

    this.target = null;
  }
}
