/*
 * Binds the investment detail screen's title, tab container, two tab texts and eight section
 * status texts to an InvestDetailAct target. The constructor resolves each id in the source
 * through the Finder and assigns the fields in order. unbind nulls the same twelve fields and then
 * the target reference. A second unbind call throws IllegalStateException.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

/**
 * Binding writes the target's fields directly, so those fields must be reachable from this class
 * in the same package.
 */
public class InvestDetailActBinding<T extends InvestDetailAct> implements Unbinder {
  protected T target;

  /**
   * Any missing id, or a view that is not the requested class, makes the Finder throw with the
   * quoted field name. Fields assigned before the failure stay set.
   */
  public InvestDetailActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    // The tab container is bound as a RelativeLayout, and the layout must keep that class at
    // tab_rl_main.
    target.mTabRlMain = finder.findRequiredViewAsType(source, R.id.tab_rl_main, "field 'mTabRlMain'", RelativeLayout.class);
    // Only tab_text1 and tab_text3 are looked up here, so these two are the only tab texts the
    // target receives through this binding.
    target.mTabText1 = finder.findRequiredViewAsType(source, R.id.tab_text1, "field 'mTabText1'", TextView.class);
    target.mTabText3 = finder.findRequiredViewAsType(source, R.id.tab_text3, "field 'mTabText3'", TextView.class);
    // Each status field is bound to its section's numbered id: mBasicInfoTv is invest_detail_view1,
    // and so on up to mDiligenceCommentsTv and invest_detail_view8; keep the pairs aligned.
    target.mBasicInfoTv = finder.findRequiredViewAsType(source, R.id.invest_detail_view1, "field 'mBasicInfoTv'", TextView.class);
    target.mCollateralInfoTv = finder.findRequiredViewAsType(source, R.id.invest_detail_view2, "field 'mCollateralInfoTv'", TextView.class);
    target.mCommonBorrowInfoTv = finder.findRequiredViewAsType(source, R.id.invest_detail_view3, "field 'mCommonBorrowInfoTv'", TextView.class);
    target.mAssurerInfoTv = finder.findRequiredViewAsType(source, R.id.invest_detail_view4, "field 'mAssurerInfoTv'", TextView.class);
    target.mLawInfoTv = finder.findRequiredViewAsType(source, R.id.invest_detail_view5, "field 'mLawInfoTv'", TextView.class);
    target.mApplyInfoTv = finder.findRequiredViewAsType(source, R.id.invest_detail_view6, "field 'mApplyInfoTv'", TextView.class);
    target.mDocumentInfoTv = finder.findRequiredViewAsType(source, R.id.invest_detail_view7, "field 'mDocumentInfoTv'", TextView.class);
    target.mDiligenceCommentsTv = finder.findRequiredViewAsType(source, R.id.invest_detail_view8, "field 'mDiligenceCommentsTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Prevents a repeated unbind once the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here. A new section field must be added to
    // both places.
    target.mTitleView = null;
    target.mTabRlMain = null;
    target.mTabText1 = null;
    target.mTabText3 = null;
    target.mBasicInfoTv = null;
    target.mCollateralInfoTv = null;
    target.mCommonBorrowInfoTv = null;
    target.mAssurerInfoTv = null;
    target.mLawInfoTv = null;
    target.mApplyInfoTv = null;
    target.mDocumentInfoTv = null;
    target.mDiligenceCommentsTv = null;

    // After this line the binding holds no target, and any further unbind call throws.
    this.target = null;
  }
}
