/*
 * Binds the ten views of HomeFra's layout into its package-visible fields when constructed and
 * releases them in unbind. Every lookup is required and typed, so a layout without one of these
 * ids, or with a view of another class, fails with the quoted field name in the message. unbind
 * clears the same ten fields and then the target, so the fragment no longer holds the views.
 */
package calsalin.dfjk.laoshe.webapp.ui.home;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MGridView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.slider.CirclePageIndicator;
import com.fenbelix.sdk.widget.slider.SimpleSliderLayout;

public class HomeFraUnbinder<T extends HomeFra> implements Unbinder {
  protected T target;

  /**
   * All lookups happen here in field order; the first failing lookup throws and leaves the later
   * fields unbound.
   */
  public HomeFraUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.coord_container, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSlider = finder.findRequiredViewAsType(source, R.id.home_simple_slider, "field 'mSlider'", SimpleSliderLayout.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.home_indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mFunctionGridView = finder.findRequiredViewAsType(source, R.id.home_function, "field 'mFunctionGridView'", MGridView.class);
    target.mDataInfoRecyclerView = finder.findRequiredViewAsType(source, R.id.home_datainfo, "field 'mDataInfoRecyclerView'", RecyclerView.class);
    target.mRankingRecyclerView = finder.findRequiredViewAsType(source, R.id.home_ranking, "field 'mRankingRecyclerView'", RecyclerView.class);
    target.mMoneyTv = finder.findRequiredViewAsType(source, R.id.home_money, "field 'mMoneyTv'", TextView.class);
    target.mMoneyPromptTv = finder.findRequiredViewAsType(source, R.id.home_money_tv, "field 'mMoneyPromptTv'", TextView.class);
    target.homeWebinfo = finder.findRequiredViewAsType(source, R.id.home_webinfo, "field 'homeWebinfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A repeated unbind returns here since target is already null; after unbinding, HomeFra's
    // scroll listener sees a null mSlider and uses height 0.
    if (target == null) {
      return;
    }
    target.mTitleView = null;
    target.mNestedScrollView = null;
    target.mSlider = null;
    target.mIndicator = null;
    target.mFunctionGridView = null;
    target.mDataInfoRecyclerView = null;
    target.mRankingRecyclerView = null;
    target.mMoneyTv = null;
    target.mMoneyPromptTv = null;
    target.homeWebinfo = null;
    target = null;
  }
}
