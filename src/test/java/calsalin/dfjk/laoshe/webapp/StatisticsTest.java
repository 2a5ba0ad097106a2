/*
 * Drives the statistics screens the way the H5 shell opens them. A call on the web view's bridge
 * named statistics carries a session and an fScroll value, and the activity it starts is built by
 * hand from the recorded intent. Each test walks a chain of screens this way: it taps rows, checks
 * the extras each step passes on, and checks the texts the next screen loads. The shared auth
 * token is cleared before every test, so a screen that loads before a token is set is refused.
 */
package calsalin.dfjk.laoshe.webapp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.main.WebViewActivity;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisMainAct;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisRiskAct;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisSubAct;

import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.widget.ProgressBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends Harness {
    private WebViewActivity web;

    @Before
    public void setUp() {
        // SelectionState.authToken is static and outlives a test, so it is reset here to keep one
        // test's session from reaching the next.
        SelectionState.authToken = null;
        // the statistics open from the H5 shell, the entry screen
        web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Drops whatever the shell started during setup, so openFromPage reads only the activity
        // started by its own bridge call.
        shadowOf(web).clearNextStartedActivities();
    }

    /** The page hands over its session and the view to open; returns the screen started. */
    private Intent openFromPage(String fScroll) throws Exception {
        WebView webView = web.findViewById(R.id.webview);
        // The JSON is built by plain concatenation without escaping, so fScroll must hold no
        // quotes or backslashes.
        callBridge(webView, "statistics", "{\"sessionId\":\"" + Harness.TOKEN + "\",\"fScroll\":\"" + fScroll + "\"}");
        return shadowOf(web).getNextStartedActivity();
    }

    /**
     * Clicks the row that holds the text rather than the TextView itself, since rows are found by
     * the text they show.
     */
    private static void tap(TextView rowText) {
        ((View) rowText.getParent()).performClick();
    }

    @Test
    public void pageOpensACategoryTreeWhoseRowDrillsDown() throws Exception {
        Intent intent = openFromPage("firScroll");
        assertEquals(StatisMainAct.class.getName(), intent.getComponent().getClassName());
        StatisMainAct main = Robolectric.buildActivity(StatisMainAct.class, intent).setup().get();
        ViewGroup tree = main.findViewById(R.id.container);
        waitFor(() -> findText(tree, "本月推荐业务") != null);
        assertNotNull(findText(tree, "中介活跃度"));
        // The bar starts at 2 of 5. Setting 0 and then 3 checks that the max stays 5 and that the
        // progress follows the last call.
        ProgressBarView bar = main.findViewById(R.id.evaluate_progressbar);
        assertEquals(5, bar.getMax());
        assertEquals(2, bar.getProgress());
        bar.setProgress(0); // under 20% of 5: the bar counts to 100 for a while
        bar.setProgress(3);
        assertEquals(5, bar.getMax());
        assertEquals(3, bar.getProgress());

        // The category row is tapped first to show its children. The child row's intent then
        // carries the child's id, its class id, and a parentName made of the child's name followed
        // by the category's.
        tap(findText(tree, "本月推荐业务"));
        tap(findText(tree, "安居房产经纪"));
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(StatisSubAct.class.getName(), sub.getComponent().getClassName());
        assertEquals("C001", sub.getStringExtra("id"));
        assertEquals("CH01", sub.getStringExtra("classId"));
        assertEquals("安居房产经纪本月推荐业务", sub.getStringExtra("parentName"));

        StatisSubAct detail = Robolectric.buildActivity(StatisSubAct.class, sub).setup().get();
        ViewGroup subTree = detail.findViewById(R.id.container);
        waitFor(() -> findText(subTree, "按产品") != null);
        assertNotNull(findText(subTree, "安居房产经纪本月推荐业务：12笔"));
        assertEquals("中介业务详情", ((TextView) detail.findViewById(R.id.title_simple_center_text)).getText().toString());
    }

    @Test
    public void riskMenuOpensItsCategories() throws Exception {
        Intent intent = openFromPage("forScroll");
        StatisRiskAct risk = Robolectric.buildActivity(StatisRiskAct.class, intent).setup().get();
        ViewGroup menu = risk.findViewById(R.id.container);
        tap(findText(menu, "风险审批"));
        Intent next = shadowOf(risk).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("flag"));
        assertEquals("风险审批", next.getStringExtra("title"));

        StatisMainAct main = Robolectric.buildActivity(StatisMainAct.class, next).setup().get();
        waitFor(() -> findText(main.findViewById(R.id.container), "本月审批") != null);
    }

    @Test
    public void failedLoadShowsErrorAndRetryShowsEmpty() throws Exception {
        Intent intent = new Intent().putExtra("flag", "1").putExtra("id", "M999")
                .putExtra("classId", "AQ1").putExtra("roleType", "Manager").putExtra("title", "资产质量管理");
        // Built from a hand-made intent before any token is set, so the first load is refused. The
        // multi-state view's children are read by index: 0 must end hidden, 1 shows the failure
        // and takes the retry click, and 2 shows the empty state.
        StatisSubAct sub = Robolectric.buildActivity(StatisSubAct.class, intent).setup().get();
        ViewGroup states = sub.findViewById(R.id.multiStateView);
        // no session yet: the server refuses
        waitFor(() -> states.getChildAt(1).getVisibility() == View.VISIBLE);

        // The token is stored before the retry click, so the second load is accepted and ends in
        // the empty state.
        AppPreferences.setToken(Harness.TOKEN);
        states.getChildAt(1).performClick();
        waitFor(() -> states.getChildAt(2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, states.getChildAt(0).getVisibility());
    }
}
