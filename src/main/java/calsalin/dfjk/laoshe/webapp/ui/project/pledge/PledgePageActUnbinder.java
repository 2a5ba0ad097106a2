/*
 * Binds the four @BindView fields of PledgePageAct (the title bar, two tab labels and the
 * XViewPager) by id when constructed, and nulls them on unbind. Those fields stay null until this
 * constructor has run. Unbind clears target last, so a second call throws instead of resetting the
 * activity again.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.XViewPager;

public class PledgePageActUnbinder<T extends PledgePageAct> implements Unbinder {
  protected T target;

  public PledgePageActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mTabText1 = finder.findRequiredViewAsType(source, R.id.tab_text1, "field 'mTabText1'", TextView.class);
    target.mTabText3 = finder.findRequiredViewAsType(source, R.id.tab_text3, "field 'mTabText3'", TextView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.product_vp, "field 'mViewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mTabText1 = null;
    target.mTabText3 = null;
    target.mViewPager = null;

    this.target = null;
  }
}
