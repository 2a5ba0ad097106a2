/*
 * Connects a ProjectInvestAct to its title bar, three tab labels and view pager by id, and
 * releases them again. The constructor binds all five at once, and unbind nulls them along with
 * the target.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.XViewPager;

public class ProjectInvestActUnbinder<T extends ProjectInvestAct> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a layout lacking one of these ids fails here instead of leaving a
   * null field.
   */
  public ProjectInvestActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mTabText1 = finder.findRequiredViewAsType(source, R.id.tab_text1, "field 'mTabText1'", TextView.class);
    target.mTabText2 = finder.findRequiredViewAsType(source, R.id.tab_text2, "field 'mTabText2'", TextView.class);
    target.mTabText3 = finder.findRequiredViewAsType(source, R.id.tab_text3, "field 'mTabText3'", TextView.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.product_vp, "field 'mViewPager'", XViewPager.class);
  }

  @Override
  public void unbind() {
    // Guards against repeated unbind calls after target has been cleared.
    if (target == null) {
      return;
    }
    target.mTitleView = null;
    target.mTabText1 = null;
    target.mTabText2 = null;
    target.mTabText3 = null;
    target.mViewPager = null;
    target = null;
  }
}
