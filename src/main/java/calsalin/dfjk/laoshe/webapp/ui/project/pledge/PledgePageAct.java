/*
 * Hosts two fragment pages, PledgeBasicFra and PledgeDocFra, in a pager driven by two tab labels,
 * under a title bar whose back and home actions go through ProjectDialogs. initViews builds the
 * tab titles, wires the click listeners, hides the unused middle tab and installs the adapter.
 * After that, tab clicks and switchTab move the pager, and onPageSelected keeps the tab highlight
 * in step with the page. Activity results go to the fragment on the current page, and the hardware
 * back key goes to the same leave confirmation as the title's back action.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;

import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.widget.PageTabAdapter;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class PledgePageAct extends BaseActivity implements ViewPager.OnPageChangeListener {
    private PageTabAdapter tabAdapter;
    private List<String> tabTitles;
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.product_vp)
    XViewPager mViewPager;
    @BindView(R.id.tab_text1)
    TextView mTabText1;
    @BindView(R.id.tab_text3)
    TextView mTabText3;

    @Override
    protected int getLayoutId() {
        return R.layout.product_invest_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("抵押物详情");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        tabTitles = new ArrayList<>();
        tabTitles.add("基本信息");
        tabTitles.add("尽调文档");
        mTabText1.setText(tabTitles.get(0));
        mTabText3.setText(tabTitles.get(1));
        ViewUtils.setOnClickListeners(this, mTabText1, mTabText3);
        // only two tabs are used; the middle one is hidden
        ViewUtils.setViewsGone(true, findViewById(R.id.tab_text2));

        // The fragment order must match tabTitles: PledgeBasicFra at index 0 sits behind
        // mTabText1, and PledgeDocFra at index 1 behind mTabText3. widgetOnClick and
        // onPageSelected rely on these indexes.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new PledgeBasicFra());
        fragmentList.add(new PledgeDocFra());
        tabAdapter = new PageTabAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        mViewPager.setAdapter(tabAdapter);
        mViewPager.setEnableScroll(false);
        mViewPager.setPageTransformer(false, null);
        mViewPager.addOnPageChangeListener(this);
        // The pager starts on page 0 and no setCurrentItem call has been made, so the first tab's
        // highlight is set directly here.
        mTabText1.setSelected(true);
    }

    @Override
    public void widgetOnClick(View v) {
        switch(v.getId()) {
            case R.id.title_simple_leftLayout:
                ProjectDialogs.confirmLeave(this);
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, true);
                break;
            case R.id.tab_text1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tab_text3:
                mViewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * index is a page index, 0 or 1, not a view id.
     */
    public void switchTab(int index) {
        // ViewPager reports a changed page to onPageSelected, so the tab highlight follows this
        // call too. An index that is already shown changes nothing.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageSelected(int position) {
        if (position == 0 ) {
            mTabText1.setSelected(true);
            mTabText3.setSelected(false);
        } else if (position == 1) {
            mTabText1.setSelected(false);
            mTabText3.setSelected(true);
        }
    }
    @Override
    public void onPageScrollStateChanged(int position) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the visible page receives the result. If the user switches tab
        // before a request returns, the other page's fragment gets it.
        tabAdapter.getItem(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back returns false without calling super, so this method does not start the default back
        // handling; ProjectDialogs.confirmLeave handles the press instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = false;
            ProjectDialogs.confirmLeave(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
