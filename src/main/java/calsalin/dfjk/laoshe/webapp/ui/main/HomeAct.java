/*
 * Runs the main screen: a three-tab bottom bar switches among three fragments kept in one list,
 * and the back key needs a second press to exit. The tab callbacks index the fragment list by
 * position, so the bar's item order and the list order must match. Fragments are only added, shown
 * or hidden, never replaced. currentFragment, set on each tab selection, decides whether the
 * statistics fragment sees back presses first.
 */
package calsalin.dfjk.laoshe.webapp.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.ui.home.HomeFra;
import calsalin.dfjk.laoshe.webapp.ui.mine.MineFra;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisFra;

import com.fenbelix.sdk.common.AppManager;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.bottomnavigation.BottomNavigationBar;
import com.fenbelix.sdk.widget.bottomnavigation.BottomNavigationItem;

import java.util.ArrayList;
import java.util.List;

public class HomeAct extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener
{
    private BottomNavigationBar bottomNavBar;
    /**
     * Index of the tab whose fragment is added at start-up; it is never updated when tabs switch.
     */
    private int currentIndex = 0;
    private List<Fragment> fragments;
    private Fragment currentFragment;
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always prompt, because the gap from 0 is far above 2000 ms.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId()
    {
        return R.layout.home_main;
    }

    @Override
    public void initViews()
    {
        initBottomNavigation();
        initFragments();
    }

    @Override
    public void widgetOnClick(View v) {

    }

    /**
     * 初始化底部导航
     */

    private void initBottomNavigation()
    {
        bottomNavBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        bottomNavBar
                .setActiveColor(R.color.bottom_select_text)
                .setInActiveColor(R.color.bottom_text)
                .setBarBackgroundColor(R.color.white);
        // Items go in the same order as the fragments in initFragments (home, statistics, mine),
        // so a tab's position is that fragment's list index.
        bottomNavBar.addItem(new BottomNavigationItem(R.drawable.home_blue,"首页").setInactiveIcon(ContextCompat.getDrawable(this,R.drawable.home_grey)));
        bottomNavBar.addItem(new BottomNavigationItem(R.drawable.data_blue,"统计").setInactiveIcon(ContextCompat.getDrawable(this,R.drawable.data_grey)))
                .addItem(new BottomNavigationItem(R.drawable.my_blue,"我的").setInactiveIcon(ContextCompat.getDrawable(this,R.drawable.my_grey)))
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .initialise();
        bottomNavBar.setTabSelectedListener(this);
    }

    /**
     * 初始化fragment
     */

    private void initFragments()
    {
        fragments = new ArrayList<>();
        fragments.add(new HomeFra());
        fragments.add(new StatisFra());
        fragments.add(new MineFra());
        // Only the first fragment is added now. The others are added the first time onTabSelected
        // is called with their position.
        addFragment(currentIndex);
    }
    
    /**
     * Adds the fragment at index to the tab container without hiding any other, so it suits only
     * the start-up fragment.
     */
    private void addFragment(int index)
    {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.tab, fragments.get(index));
        transaction.commit();
    }
    @Override
    public void onTabSelected(int position) {
        // Positions at or past the list size are ignored; a fragment added earlier is only shown
        // again, while one not yet added is put into the tab container here.
        if (fragments != null && position < fragments.size()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = fragments.get(position);
            currentFragment = fragments.get(position);
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.tab, fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides the fragment at position, using the same bound check as onTabSelected.
     */
    @Override
    public void onTabUnselected(int position) {
        if (fragments != null && position < fragments.size()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = fragments.get(position);
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabReselected(int position) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean intercept = false;
        // A back press is handled on key down only and is always consumed, so super.onKeyDown
        // never receives the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event
                .getAction() == KeyEvent.ACTION_DOWN) {
            // currentFragment stays null until onTabSelected runs, so this branch is skipped until then.
            if (currentFragment instanceof StatisFra) {
                // The statistics fragment gets the key first; when it returns true it has used the
                // press and no exit prompt appears.
                intercept = StatisFra.handleKeyDown(keyCode, event);
                if (!intercept) {
                    // Two presses within 2000 ms exit: a press at 5000 ms after one at 4000 ms has
                    // a gap of 1000 and calls exitApp, while a gap of 2500 shows the prompt and
                    // restarts the window.
                    if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                        ToastUtil.show(this,
                                "再按一次退出程序");
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        AppManager.getInstance().exitApp(this);
                    }
                }
            } else {
                // Same double-press rule for the other tabs, or before any tab is selected.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    ToastUtil.show(this,
                            "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    AppManager.getInstance().exitApp(this);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
