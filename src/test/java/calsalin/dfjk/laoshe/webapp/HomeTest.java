/*
 * Robolectric tests of the home screen and the screens it opens, each starting from a stored
 * session token. openHome stores the token, runs LoadingAct, checks that it goes on to HomeAct and
 * builds HomeAct from that very intent, so HomeAct gets the extras the loading screen set. The
 * tests then read views, started intents, toasts and the fake server's records through the Harness
 * helpers. Screens opened from HomeAct are built by hand from the intent HomeAct started, and
 * their result is handed back to HomeAct explicitly.
 */
package calsalin.dfjk.laoshe.webapp;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.assess.AssessListAct;
import calsalin.dfjk.laoshe.webapp.ui.examine.ExamineAct;
import calsalin.dfjk.laoshe.webapp.ui.home.AccSwitchAct;
import calsalin.dfjk.laoshe.webapp.ui.home.HomeFra;
import calsalin.dfjk.laoshe.webapp.ui.main.HomeAct;
import calsalin.dfjk.laoshe.webapp.ui.main.LoadingAct;
import calsalin.dfjk.laoshe.webapp.ui.mine.MineFra;
import calsalin.dfjk.laoshe.webapp.ui.project.ProjectInvestAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.SelectProTypeAct;
import calsalin.dfjk.laoshe.webapp.ui.responsible.ResponsibleWebsInfoAct;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisFra;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisMainAct;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisRiskAct;
import calsalin.dfjk.laoshe.webapp.ui.utilities.UtilitiesAct;

import com.fenbelix.sdk.common.ErrorPageManager;
import com.fenbelix.sdk.widget.recyclerView.SpaceItemDecoration;
import com.fenbelix.sdk.widget.slider.InfinitePagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 home tab, J12 switching organisation, J13 the websites page, J14 the statistics tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Harness {
    /** The seeded session of user 100602, who has two accounts and three orgs. */
    private static final String SEVERAL_ORGS = "tok-100602-5d1e07";

    /**
     * Runs before every test, so each test begins from the state that Harness.afterFirstRun
     * leaves.
     */
    @Before
    public void setUp() {
        afterFirstRun();
    }

    /** HomeAct as the native start opens it for a saved session. */
    private static HomeAct openHome(String token) throws Exception {
        // The token is stored before LoadingAct is built, because setup() runs the loading
        // screen's lifecycle, and that is when it reads the session.
        AppPreferences.setToken(token);
        Intent home = started(Robolectric.buildActivity(LoadingAct.class).setup().get());
        // Fails at once if the stored session sends the loading screen anywhere other than
        // HomeAct.
        assertEquals(HomeAct.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeAct.class, home).setup().get();
    }

    /**
     * Tabs and list rows take clicks on the container of their label, so the click goes to the
     * label's parent; the found view must have a View as its parent.
     */
    private static void tap(View tabOrRowText) {
        ((View) tabOrRowText.getParent()).performClick();
    }


    @Test
    public void homeTabShowsBannerFunctionsTheOrgsFiguresAndStoresTheRoles() throws Exception {
        HomeAct home = openHome(Harness.TOKEN);
        // The figures arrive from the server after setup, so the test polls until the amount is
        // shown with its thousands separators.
        waitFor(() -> text(home, R.id.home_money).equals("356,800,000"));
        assertEquals("杭州", text(home, R.id.title_simple_left_text));
        // The slider's first child is its ViewPager. Its adapter is infinite, so getRealCount, not
        // getCount, gives the number of banner images, 3 here.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_simple_slider)).getChildAt(0);
        waitFor(() -> ((InfinitePagerAdapter) banner.getAdapter()).getRealCount() == 3);

        // Idling the main looper for 100 ms lets the posted layout of the lists run before their
        // rows are searched.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup today = home.findViewById(R.id.home_datainfo);
        assertNotNull(findText(today, "今日推荐（个）"));
        assertNotNull(findText(today, "1,280.5"));
        ViewGroup ranking = home.findViewById(R.id.home_ranking);
        assertNotNull(findText(ranking, "上月放款规模"));
        assertNotNull(findText(ranking, "5,200.00"));
        Rect offsets = new Rect(); // the SDK's spacing, as a list of rows would take it
        // With a spacing of 20 and 12, the SDK decoration gives the first ranking row a left
        // offset of 20 and a bottom offset of 12, and 0 at the top and right.
        new SpaceItemDecoration(20, 12).getItemOffsets(offsets, ranking.getChildAt(0), (RecyclerView) ranking, new RecyclerView.State());
        assertEquals(new Rect(20, 0, 0, 12), offsets);
        // The home reply stored the role flags: this session is a manager and not a head.
        assertTrue(AppPreferences.isManagerRole());
        assertFalse(AppPreferences.isHeadRole());

        GridView functions = home.findViewById(R.id.home_function);
        // The classes are in the order of the grid cells 0 to 3, and performItemClick passes i as
        // both position and id.
        Class<?>[] opens = {AssessListAct.class, ProjectInvestAct.class, ExamineAct.class, UtilitiesAct.class};
        for (int i = 0; i < opens.length; i++) {
            functions.performItemClick(functions.getChildAt(i), i, i);
            // getNextStartedActivity takes the intent out of the queue, so each pass sees only the
            // screen that its own click started.
            assertEquals(opens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void todaysDiligenceCountFollowsADiligenceStartedToday() throws Exception {
        HomeAct home = openHome(Harness.TOKEN);
        ViewGroup today = home.findViewById(R.id.home_datainfo);
        Callable<String> figure = () -> { // the figure over 今日尽调, null until it is laid out
            TextView name = findText(today, "今日尽调（个）");
            // The value is a sibling of the label, found through their shared parent by
            // datainfo_item_value.
            return name == null ? null : ((TextView) ((View) name.getParent()).findViewById(R.id.datainfo_item_value)).getText().toString();
        };
        waitFor(() -> "0".equals(figure.call()));

        // SelectProTypeAct is built straight from an orderId extra. Picking its first edition
        // starts a diligence today, so the count should go from 0 to 1.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), SelectProTypeAct.class).putExtra("orderId", "O1002");
        SelectProTypeAct select = Robolectric.buildActivity(SelectProTypeAct.class, order).setup().get();
        ViewGroup editions = select.findViewById(R.id.recyclerview);
        waitFor(() -> editions.getChildCount() > 0);
        editions.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent queued; the wait only ends once the pick has
        // started another screen.
        waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);

        ViewGroup bar = home.findViewById(R.id.bottom_navigation_bar);
        // Hiding the home tab and showing it again is what makes the figure move to 1 in this
        // test.
        tap(findText(bar, "我的"));
        tap(findText(bar, "首页")); // shown again, the home tab loads its figures anew
        waitFor(() -> "1".equals(figure.call()));
    }

    @Test
    public void bottomNavigationSwitchesTabsAndTwoBacksExit() throws Exception {
        HomeAct home = openHome(Harness.TOKEN);
        ViewGroup bar = home.findViewById(R.id.bottom_navigation_bar);
        tap(findText(bar, "我的"));
        // Tab switches are fragment transactions posted to the main looper, so it is idled before
        // visibility is checked.
        ShadowLooper.idleMainLooper();
        Object[] fragments = home.getSupportFragmentManager().getFragments().toArray();
        MineFra mine = null;
        HomeFra first = null;
        // HomeFra and MineFra both stay in the manager; switching tabs hides one and shows the
        // other. If either one were missing, its variable would stay null and the assertions below
        // would throw.
        for (Object f : fragments) {
            if (f instanceof MineFra) mine = (MineFra) f;
            if (f instanceof HomeFra) first = (HomeFra) f;
        }
        assertTrue(mine.isVisible());
        assertTrue(first.isHidden());
        tap(findText(bar, "首页"));
        ShadowLooper.idleMainLooper();
        assertTrue(first.isVisible());
        assertTrue(mine.isHidden());

        // The first back press only shows the exit toast. A second one finishes the activity and
        // kills the process, which ShadowProcess records.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void switchingOrganisationReLogsInAndReloadsTheFigures() throws Exception {
        // This session belongs to a user with three organisations, so the switch list has three
        // rows.
        HomeAct home = openHome(SEVERAL_ORGS);
        waitFor(() -> text(home, R.id.home_money).equals("356,800,000"));
        // The left part of the title shows the current organisation, and tapping it starts
        // AccSwitchAct.
        home.findViewById(R.id.title_simple_leftLayout).performClick();
        Intent switchIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AccSwitchAct.class.getName(), switchIntent.getComponent().getClassName());

        AccSwitchAct accounts = Robolectric.buildActivity(AccSwitchAct.class, switchIntent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup list = accounts.findViewById(R.id.recyclerview);
        assertEquals(3, list.getChildCount());
        View current = (View) findText(list, "杭州分行").getParent();
        // Only the current organisation's row shows its radio; the others have it GONE.
        assertEquals(View.VISIBLE, current.findViewById(R.id.acc_switch_radio).getVisibility());
        View head = (View) findText(list, "总行营业部").getParent();
        assertEquals(View.GONE, head.findViewById(R.id.acc_switch_radio).getVisibility());

        // Picking the other organisation logs in again. The server's record of U1003 then holds
        // that organisation's id and account.
        head.performClick();
        waitFor(accounts::isFinishing);
        assertEquals("H00", server.users.get("U1003").getString("orgId"));
        assertEquals("wangqiang_zh", server.users.get("U1003").getString("account"));
        // The two activities were built separately, so Robolectric does not route the result.
        // receiveResult gives HomeAct the code and intent that AccSwitchAct set.
        shadowOf(home).receiveResult(switchIntent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        // The title changes as soon as the result arrives, but the figures are reloaded from the
        // server, hence the wait.
        assertEquals("总行", text(home, R.id.title_simple_left_text));
        waitFor(() -> text(home, R.id.home_money).equals("1,020,000,000"));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // As a head, the session's today panel shows a different item, and the role flags swap.
        assertNotNull(findText(home.findViewById(R.id.home_datainfo), "待尽调（个）"));
        assertTrue(AppPreferences.isHeadRole());
        assertFalse(AppPreferences.isManagerRole());
    }

    @Test
    public void websitesPageShowsItsTitleAndBackCloses() throws Exception {
        HomeAct home = openHome(Harness.TOKEN);
        home.findViewById(R.id.home_webinfo).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ResponsibleWebsInfoAct.class.getName(), intent.getComponent().getClassName());
        ResponsibleWebsInfoAct webs = Robolectric.buildActivity(ResponsibleWebsInfoAct.class, intent).setup().get();
        assertEquals("尽职调查实用网站汇总", text(webs, R.id.webview_title_text));
        // The shadow WebView records the last URL that loadUrl was given.
        assertEquals("https://app.example/website/index.html", shadowOf((WebView) webs.findViewById(R.id.webview)).getLastLoadedUrl());
        // The back icon finishes the screen.
        webs.findViewById(R.id.webview_left_iv).performClick();
        assertTrue(webs.isFinishing());
    }

    @Test
    public void statisticsTabShowsTheDashboardAndAnswersItsPage() throws Exception {
        HomeAct home = openHome(Harness.TOKEN);
        tap(findText(home.findViewById(R.id.bottom_navigation_bar), "统计"));
        ShadowLooper.idleMainLooper();
        WebView page = home.findViewById(R.id.webview);
        // The statistics tab loads the page with the session token as a query parameter.
        assertEquals("https://app.example/?token=" + Harness.TOKEN, shadowOf(page).getLastLoadedUrl());

        // callBridge hands the JSON to the page bridge's onUrlChange. Its icons list turns on
        // back, home and the organisation chooser, and its title and orgName fill the title bar.
        callBridge(page, "onUrlChange", "{\"title\":\"风险统计\",\"icons\":\"back,home,chooseorg\",\"orgName\":\"杭州分行\"}");
        waitFor(() -> text(home, R.id.webview_title_text).equals("风险统计"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.webview_left_iv).getVisibility());
        assertEquals("杭州分行", text(home, R.id.webview_left_tv));
        // The right icon and the organisation text do not navigate on their own; each one loads a
        // javascript: URL that calls a function of the page.
        home.findViewById(R.id.webview_right_iv).performClick();
        assertEquals("javascript: reqIndexPage()", shadowOf(page).getLastLoadedUrl());
        home.findViewById(R.id.webview_left_tv).performClick();
        assertEquals("javascript: reqChooseOrg()", shadowOf(page).getLastLoadedUrl());

        // fScroll picks the screen: forScroll starts StatisRiskAct, and secScroll starts
        // StatisMainAct with the value passed on as the flag extra.
        callBridge(page, "statistics", "{\"sessionId\":\"" + Harness.TOKEN + "\",\"fScroll\":\"forScroll\"}");
        assertEquals(StatisRiskAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        callBridge(page, "statistics", "{\"sessionId\":\"" + Harness.TOKEN + "\",\"fScroll\":\"secScroll\"}");
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(StatisMainAct.class.getName(), main.getComponent().getClassName());
        assertEquals("secScroll", main.getStringExtra("flag"));

        // a link of the app's pages opens in the page, one of another origin outside the bridged WebView
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://app.example/risk"));
        // A link of the same origin is loaded in this WebView, and no activity is started.
        assertEquals("https://app.example/risk", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(home).getNextStartedActivity());
        // A link of another origin is also claimed (true), but it is not loaded here. It starts an
        // activity whose intent data is that URL, and the last loaded URL stays the risk page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/today"));
        assertEquals("https://app.example/risk", shadowOf(page).getLastLoadedUrl());
        assertEquals(Uri.parse("https://news.example/today"), shadowOf(home).getNextStartedActivity().getData());

        // the back key goes to the page's history first (the page went from its home to the risk page)
        shadowOf(page).pushEntryToHistory("https://app.example/?token=" + Harness.TOKEN);
        // With two history entries the page can go back. The back key is then consumed by the page
        // (true) and no exit toast appears.
        shadowOf(page).pushEntryToHistory("https://app.example/risk");
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(ShadowToast.getLatestToast());

        // an image of the page fails to load: no error page over the page
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        // Through the proxy, every boolean getter of the request returns false, isForMainFrame
        // included, and every other method returns null. The error is null.
        shadowOf(page).getWebViewClient().onReceivedError(page, image, null);
        // One second of idling gives any delayed error page time to show before its retry view is
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(View.VISIBLE, ErrorPageManager.getInstance().pageStatusLayout.getRetryView().getVisibility());

        // the tab's fragment removed, the rest of the home screen stays
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // commitNow removes the fragment at once, so the check that follows sees the state
            // after removal.
            if (f instanceof StatisFra) home.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        assertNotNull(home.findViewById(R.id.bottom_navigation_bar));
    }
}
