/*
 * Hosts three diligence list tabs in a pager that cannot be swiped, so pages change only through
 * the tab labels or selectPage. Tab clicks arrive in widgetOnClick, which calls setCurrentItem.
 * The pager then reports the new page to onPageSelected, which moves the selected state to the
 * matching label. The order of tabTitles, tabFragments and the tab_text ids must stay aligned,
 * because positions 0, 1 and 2 tie them together.
 */
package calsalin.dfjk.laoshe.webapp.ui.project;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.ui.project.util.CodeLoader;

import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.widget.PageTabAdapter;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;

public class ProjectInvestAct extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.tab_text1)
    TextView mTabText1;
    @BindView(R.id.tab_text2)
    TextView mTabText2;
    @BindView(R.id.tab_text3)
    TextView mTabText3;

    @BindView(R.id.product_vp)
    XViewPager mViewPager;

    private PageTabAdapter pageAdapter;
    private List<String> tabTitles;


    @Override
    protected int getLayoutId() {
        return R.layout.product_invest_main;
    }

    @Override
    public void initViews() {
        mTitleView.setMainTitle("尽调/补件");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        // The back button and the three labels all report to this activity, and widgetOnClick
        // tells them apart by view id.
        mTitleView.setLeftClickListener(this);

        tabTitles = new ArrayList<>();
        tabTitles.add("待尽调");
        tabTitles.add("尽调中");
        tabTitles.add("已退回");

        mTabText1.setText(tabTitles.get(0));
        mTabText2.setText(tabTitles.get(1));
        mTabText3.setText(tabTitles.get(2));

        mTabText1.setOnClickListener(this);
        mTabText2.setOnClickListener(this);
        mTabText3.setOnClickListener(this);

        List<Fragment> tabFragments = new ArrayList<>();
        tabFragments.add(new WaitInvestFra());
        tabFragments.add(new WayInvestFra());
        tabFragments.add(new AlreadyBackFra());

        pageAdapter = new PageTabAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.setEnableScroll(false);
        // A null transformer means page changes get no custom animation.
        mViewPager.setPageTransformer(false, null);
        mViewPager.addOnPageChangeListener(this);

        // Set by hand because the pager opens on position 0 without calling onPageSelected for
        // that first page.
        mTabText1.setSelected(true);

        CodeLoader.loadAllCodes(this);
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                // The back button only calls cancelRequests; nothing else in this method closes
                // the activity.
                cancelRequests();
                break;
            case R.id.tab_text1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tab_text2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tab_text3:
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * 切换到指定的tab页
     *
     * @param index
     */
    public void selectPage(int index) {
        // Setting the page that is already shown does not fire onPageSelected, so the labels
        // change only when the index differs.
        mViewPager.setCurrentItem(index);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 2 leave the labels as they were.
        if (position==0){
            mTabText1.setSelected(true);
            mTabText2.setSelected(false);
            mTabText3.setSelected(false);
        }else if (position==1){
            mTabText1.setSelected(false);
            mTabText2.setSelected(true);
            mTabText3.setSelected(false);
        }else if (position==2){
            mTabText1.setSelected(false);
            mTabText2.setSelected(false);
            mTabText3.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
