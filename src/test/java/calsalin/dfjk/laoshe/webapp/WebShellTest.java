/*
 * Robolectric tests that drive WebViewActivity from both sides of its WebView. The page's side is
 * played by bridge calls made through Harness.callBridge (onUrlChange, isBack, startScan,
 * callPhone). The activity's answers are read back as the "javascript: ..." URLs it loads, which
 * lastUrl takes from the shadow WebView. The WebViewClient and WebChromeClient are also called
 * directly to cover file inputs, load errors and link routing. Each test gets a fresh activity
 * from setUp. Effects of a bridge call are awaited with waitFor or by idling the main looper
 * before anything is asserted.
 */
package calsalin.dfjk.laoshe.webapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.ui.main.WebViewActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.common.ErrorPageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static calsalin.dfjk.laoshe.webapp.Harness.callBridge;
import static calsalin.dfjk.laoshe.webapp.Harness.cardFile;
import static calsalin.dfjk.laoshe.webapp.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest {
    private WebViewActivity web;
    private WebView webView;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the WebView and its
        // clients are attached before any test touches them.
        web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        webView = web.findViewById(R.id.webview);
        // Forgets intents started while the activity was set up, so getNextStartedActivity later
        // returns only what the test itself caused; the assertNull checks depend on this.
        shadowOf(web).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // The scan tests read a card through this property, so clearing it keeps one test's card
        // from reaching the next.
        System.clearProperty("exocr.card");
    }

    /**
     * Every call from the shell into the page is a loadUrl of a "javascript: ..." string, so the
     * last loaded URL shows the latest call; an ordinary loadUrl replaces it.
     */
    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private View view(int id) {
        return web.findViewById(id);
    }

    @Test
    public void pageDrivesTheTitleBarAndTheButtonsCallThePage() throws Exception {
        // Per the assertions, orgName fills the left text and the left image shows; the right
        // image then asks the page to log out and the left text asks it to choose an org.
        callBridge(webView, "onUrlChange", "{\"title\":\"客户列表\",\"icons\":\"chooseorg,logout,back\",\"orgName\":\"杭州分行\"}");
        // The views change after the bridge call returns, so the title is polled for rather than
        // read at once.
        waitFor(() -> "客户列表".contentEquals(((TextView) view(R.id.webview_title_text)).getText()));
        assertEquals("杭州分行", ((TextView) view(R.id.webview_left_tv)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.webview_left_iv).getVisibility());
        view(R.id.webview_right_iv).performClick();
        assertEquals("javascript: reqLogout()", lastUrl());
        view(R.id.webview_left_tv).performClick();
        assertEquals("javascript: reqChooseOrg()", lastUrl());

        // an open form: the home icon and the back key ask the page, which answers through isBack
        callBridge(webView, "onUrlChange", "{\"title\":\"新增客户\",\"icons\":\"home\",\"saveForm\":true}");
        waitFor(() -> "新增客户".contentEquals(((TextView) view(R.id.webview_title_text)).getText()));
        // This change carries no orgName and no chooseorg icon, and the left text ends up gone.
        assertEquals(View.GONE, view(R.id.webview_left_tv).getVisibility());
        // With saveForm true the back key does not finish the activity; it hands the decision to
        // the page through reqBack.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript: reqBack()", lastUrl());
        view(R.id.webview_right_iv).performClick();
        assertEquals("javascript: reqBack()", lastUrl());
        // The page's yes arrives as a JSON object here; while a form was open the shell then sends
        // the page to its index rather than finishing.
        callBridge(webView, "isBack", "{\"isBack\":true}");
        waitFor(() -> "javascript: reqIndexPage()".equals(lastUrl()));

        // A change that carries only a title ends with the whole title bar gone.
        callBridge(webView, "onUrlChange", "{\"title\":\"登录\"}");
        waitFor(() -> view(R.id.webview_title).getVisibility() == View.GONE);
    }

    @Test
    public void backOnTheFirstPageFinishes() throws Exception {
        // A plain "false" (not JSON) keeps the activity open; idling first lets any posted work
        // run before the check.
        callBridge(webView, "isBack", "false");
        ShadowLooper.idleMainLooper();
        assertTrue(!web.isFinishing());
        callBridge(webView, "isBack", "true");
        waitFor(() -> web.isFinishing());
    }

    @Test
    public void cardScansGoBackToThePage() throws Exception {
        // The card comes as key=value lines. The assertions map e to customerName, d to
        // certificateNum, i to age and g to permanentAddress; f and h are not checked.
        cardFile("d=330102199001011234\ne=张三\nf=男\ng=杭州市西湖区\nh=汉\ni=1990-01-01\n");
        // The arguments are the card type, the side and the page callback name; the answer is
        // reqCardInfo('json','callback').
        callBridge(webView, "startScan", "IDCard", "front", "fillBorrower");
        waitFor(() -> lastUrl().startsWith("javascript: reqCardInfo("));
        // Splitting on single quotes leaves the JSON in parts[1] and the callback name in
        // parts[3]; this holds only while no value contains a quote.
        String[] parts = lastUrl().split("'");
        JSONObject id = JSON.parseObject(parts[1]);
        assertEquals("张三", id.getString("customerName"));
        assertEquals("330102199001011234", id.getString("certificateNum"));
        assertEquals("1990-01-01", id.getString("age"));
        assertEquals("杭州市西湖区", id.getString("permanentAddress"));
        assertEquals("fillBorrower", parts[3]);

        // For a bank card, h becomes accountNum, g becomes bankAccount and j becomes bankType; the
        // side is left empty.
        cardFile("g=招商银行\nh=6225880112345678\nj=借记卡\n");
        callBridge(webView, "startScan", "BANKCard", "", "fillAccount");
        waitFor(() -> lastUrl().endsWith("'fillAccount')"));
        JSONObject bank = JSON.parseObject(lastUrl().split("'")[1]);
        assertEquals("6225880112345678", bank.getString("accountNum"));
        assertEquals("招商银行", bank.getString("bankAccount"));
        assertEquals("借记卡", bank.getString("bankType"));

        // no card read: nothing goes to the page
        System.clearProperty("exocr.card");
        // An ordinary URL is loaded first so that any reqCardInfo call would show up as a change
        // of lastUrl.
        webView.loadUrl("https://app.example/form");
        callBridge(webView, "startScan", "IDCard", "", "again");
        ShadowLooper.idleMainLooper();
        assertEquals("https://app.example/form", lastUrl());
    }

    @Test
    public void callPhoneDialsOnlyWithThePermission() throws Exception {
        callBridge(webView, "callPhone", "{\"phoneNumber\":\"057188886666\"}");
        // The denial toast appears only after the looper runs; it uses a custom view, so the text
        // is read from R.id.toast_message.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals("请到应用管理里授予本应用打电话的权限。", toast.getText().toString());
        assertNull(shadowOf(web).getNextStartedActivity());

        // Once the application holds CALL_PHONE, the same call starts ACTION_CALL with a tel: URI
        // at once, with no looper idling needed.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        callBridge(webView, "callPhone", "{\"phoneNumber\":\"057188886666\"}");
        Intent call = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:057188886666"), call.getData());
    }

    @Test
    public void fileInputGetsThePickedOrCapturedFileOrNothing() throws Exception {
        // One-element arrays let the lambda record the last value and the number of answers.
        final Uri[][] received = {null};
        final int[] calls = {0};
        ValueCallback<Uri[]> callback = value -> {
            received[0] = value;
            calls[0]++;
        };
        File picked = File.createTempFile("picked", ".jpg");

        // FileChooserParams is null here. The shell shows a list dialog in which item 0 starts the
        // album picker and item 1 the camera.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0);
        // The started intent is fed back through receiveResult as if the picker had returned that
        // file.
        Intent album = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertArrayEquals(new Uri[]{Uri.fromFile(picked)}, received[0]);

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        // The camera returns no data, so the answer must be the Uri the shell put into
        // EXTRA_OUTPUT.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), received[0][0]);

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        // Cancelling the dialog answers the input with null. The count of 3 shows that each
        // chooser so far was answered exactly once, which WebView requires before another file
        // input can open.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertNull(received[0]);
        assertEquals(3, calls[0]);

        // a picked file that can't be read: the input is answered with nothing
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(0);
        album = shadowOf(web).getNextStartedActivityForResult().intent;
        // The path points at a file that does not exist, and the input is still answered, with
        // null, bringing the count to 4.
        shadowOf(web).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked.getPath() + ".gone"))));
        assertNull(received[0]);
        assertEquals(4, calls[0]);
    }

    @Test
    public void loadErrorShowsTheErrorPageAndRetryReloads() throws Exception {
        webView.loadUrl("https://app.example/other");
        // A main-frame failure; the Error class below fixes the code and description.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new Request(true), new Error());
        // The error page appears only after a second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View retryPage = ErrorPageManager.getInstance().pageStatusLayout.getRetryView();
        assertEquals(View.VISIBLE, retryPage.getVisibility());

        // Retry loads the login URL, not the /other URL that failed, and hides the retry view.
        retryPage.findViewById(R.id.error_btn_retry).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("https://app.example/login", lastUrl());
        assertNotEquals(View.VISIBLE, retryPage.getVisibility());
    }

    @Test
    public void aFailedImageOrScriptLeavesThePageShown() throws Exception {
        // The same error on a sub-resource request (isForMainFrame false) must not bring up the
        // retry view.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new Request(false), new Error());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(View.VISIBLE, ErrorPageManager.getInstance().pageStatusLayout.getRetryView().getVisibility());
    }

    @Test
    public void linksOfTheAppStayInTheShellAndOthersOpenOutside() throws Exception {
        // A URL with the app's scheme, host and port is loaded in the WebView itself, and true is
        // returned so the WebView does not load it a second time.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://app.example/other"));
        assertEquals("https://app.example/other", lastUrl());
        assertNull(shadowOf(web).getNextStartedActivity());

        // The three cases differ from the app in host, scheme and port, one each; all are handed
        // to ACTION_VIEW while the WebView's URL stays unchanged.
        for (String outside : new String[]{"https://news.example/today", "http://app.example/login", "https://app.example:8443/login"}) {
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, outside));
            assertEquals("https://app.example/other", lastUrl());
            Intent view = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse(outside), view.getData());
        }
    }

    /**
     * A fixed GET of the app's /other page; only the main-frame flag varies between the error
     * tests.
     */
    private static class Request implements WebResourceRequest {
        private final boolean mainFrame;

        Request(boolean mainFrame) {
            this.mainFrame = mainFrame;
        }

        public Uri getUrl() {
            return Uri.parse("https://app.example/other");
        }

        public boolean isForMainFrame() {
            return mainFrame;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public Map<String, String> getRequestHeaders() {
            return null;
        }
    }

    /**
     * A fixed error code and description; the error tests vary only the request.
     */
    private static class Error extends WebResourceError {
        public int getErrorCode() {
            return -2;
        }

        public CharSequence getDescription() {
            return "net::ERR_NAME_NOT_RESOLVED";
        }
    }
}
