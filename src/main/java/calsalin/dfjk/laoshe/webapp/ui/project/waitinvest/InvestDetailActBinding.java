package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

/**
 * Binds the title, the tab container, two tab labels and eight detail text views of an
 * InvestDetailAct.
 */
public class InvestDetailActBinding<T extends InvestDetailAct> implements Unbinder {
  protected T target;

  public InvestDetailActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mTabRlMain = finder.findRequiredViewAsType(source, R.id.tab_rl_main, "field 'mTabRlMain'", RelativeLayout.class);
    target.mTabText1 = finder.findRequiredViewAsType(source, R.id.tab_text1, "field 'mTabText1'", TextView.class);
    target.mTabText3 = finder.findRequiredViewAsType(source, R.id.tab_text3, "field 'mTabText3'", TextView.class);
    // The digit in each mTV field matches the digit in its id: mTV1 is invest_detail_view1, and so
    // on up to mTV8 and invest_detail_view8. Renumbering either side must keep the pairs aligned.
    target.mTV1 = finder.findRequiredViewAsType(source, R.id.invest_detail_view1, "field 'mTV1'", TextView.class);
    target.mTV2 = finder.findRequiredViewAsType(source, R.id.invest_detail_view2, "field 'mTV2'", TextView.class);
    target.mTV3 = finder.findRequiredViewAsType(source, R.id.invest_detail_view3, "field 'mTV3'", TextView.class);
    target.mTV4 = finder.findRequiredViewAsType(source, R.id.invest_detail_view4, "field 'mTV4'", TextView.class);
    target.mTV5 = finder.findRequiredViewAsType(source, R.id.invest_detail_view5, "field 'mTV5'", TextView.class);
    target.mTV6 = finder.findRequiredViewAsType(source, R.id.invest_detail_view6, "field 'mTV6'", TextView.class);
    target.mTV7 = finder.findRequiredViewAsType(source, R.id.invest_detail_view7, "field 'mTV7'", TextView.class);
    target.mTV8 = finder.findRequiredViewAsType(source, R.id.invest_detail_view8, "field 'mTV8'", TextView.class);
  }

  /**
   * Throws on a second call. Otherwise it clears all twelve fields and then the target.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mTabRlMain = null;
    target.mTabText1 = null;
    target.mTabText3 = null;
    target.mTV1 = null;
    target.mTV2 = null;
    target.mTV3 = null;
    target.mTV4 = null;
    target.mTV5 = null;
    target.mTV6 = null;
    target.mTV7 = null;
    target.mTV8 = null;

    this.target = null;
  }
}
