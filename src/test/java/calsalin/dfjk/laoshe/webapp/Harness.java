/*
 * Static helpers for Robolectric tests of the app, plus a server started before each test and
 * stopped after it. The server's URL reaches the app through the app.server.url system property.
 * Tests first reset shared state (preferences, SelectionState.authToken, CodesHolder.codes, roles)
 * and then drive screens. waitFor is the core loop: it sleeps so other threads can progress and
 * advances the main looper until a condition holds. The view helpers walk the hierarchy
 * depth-first, and files for the card reader and the photo picker are written where the app looks
 * for them.
 */
package calsalin.dfjk.laoshe.webapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.main.WebViewActivity;

import com.fenbelix.sdk.common.AppManager;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.gbwl.library.okhttputils.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the replacement server in-process with the app pointed at it (for each test of a
 * class that extends this one), waiting for work that finishes on other threads, the page's side
 * of the JavaScript bridge, and view look-ups.
 */
public abstract class Harness {
    /** The seeded session of user 100231. */
    public static final String TOKEN = "tok-100231-7f3a9c";
    /**
     * Assigned before each test and stopped after it, so a test never sees another test's server.
     */
    protected ReplacementServer server;

    @Before
    public void startTheServer() {
        server = startServer();
    }

    @After
    public void stopTheServer() {
        server.stop();
        // Cleared after stopping, so nothing later resolves the URL of a server that is gone.
        System.clearProperty("app.server.url");
    }

    public static ReplacementServer startServer() {
        // The URL is read back from the server rather than built from a fixed port.
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("app.server.url", server.url());
        return server;
    }

    /** A fresh install past its first run, with no session and every permission granted. */
    public static void afterFirstRun() {
        // Clearing must come before setFirstRun, or the clear would wipe the first-run flag again.
        AppPreferences.prefs.edit().clear().commit();
        AppPreferences.setFirstRun(false);
        // The in-memory token is held outside the preferences, so clearing them leaves it; it is
        // reset separately.
        SelectionState.authToken = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /**
     * Behind the entry screen (the H5 shell), logged in as login leaves it: the seeded session of
     * user 100231, a manager; no screens left open and no code tables loaded yet.
     */
    public static void enterLoggedIn() {
        AppManager.getInstance().finishAllActivity();
        CodesHolder.codes = null;
        // setup() drives the entry screen through its start-up, and any screen it launched is
        // discarded, so started() in a test sees only screens the test causes.
        shadowOf(Robolectric.buildActivity(WebViewActivity.class).setup().get()).clearNextStartedActivities();
        // The login goes in last, after the screens and code tables are reset.
        logIn(TOKEN);
    }

    /** Logged in as enterLoggedIn leaves it, in the head office's role (not an approver's or a manager's). */
    public static void enterAsHeadOffice() {
        enterLoggedIn();
        // The roles are set after enterLoggedIn, so they override whatever the stored login
        // implies.
        AppPreferences.setHeadRole(true);
        AppPreferences.setApprovalRole(false);
        AppPreferences.setManagerRole(false);
    }

    /** What login leaves behind for a session: its token and the login of user 100231, a manager. */
    public static void logIn(String token) {
        UserLogin login = new UserLogin();
        login.setX_auth_token(token);
        login.setLogname("zhangwei");
        login.setShortName("杭州");
        login.setRole("manager");
        login.setLoginStateCode("1001");
        // The token is stored twice: inside the login and on its own preference.
        AppPreferences.setToken(token);
        AppPreferences.setLoginInfo(login);
    }

    /** The text of the toast on screen (a toast after another one shows 100 ms later), or null. */
    public static String toast() {
        // 200 ms covers a second toast queued 100 ms after the first.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Toast t = ShadowToast.getLatestToast();
        // Reads the toast's own layout, so a toast without a toast_message view fails with a
        // NullPointerException.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time; an exception thrown by the condition passes straight
        // out.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any sleep, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Each 10 ms sleep also advances the looper 10 ms, which runs callbacks the other
            // threads posted.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // the clock moves on as the wait does
        }
    }

    /** Waits until every request of the app has been answered, so that the server reads its state no more. */
    public static void answered() throws Exception {
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** The next screen the activity starts (waiting for its requests). */
    public static Intent started(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept the first time it is
        // non-null; each call takes the next one.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Calls a method of the bridge that the activity added to its WebView as "android", as the page does. */
    public static void callBridge(WebView webView, String method, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        // Every parameter is a String: callBridge(wv, "back") finds back() with no parameters, and
        // two arguments find a method taking two Strings.
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // Allows the call even when the bridge's class is not public; an exception from the method
        // comes out wrapped in InvocationTargetException.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        // A hidden or gone view hides its whole subtree; parents above root are not checked.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches, never a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in that order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of that type, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // root itself is tested first, and unlike findText, visibility is ignored.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        // Throws if the id is absent or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view of the list's row at the adapter position, scrolled to and once laid out. */
    public static View row(RecyclerView list, int position) throws Exception {
        // One frame lets the list lay out pending adapter changes before the first look-up.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // a frame: the list lays out what has changed
        waitFor(() -> {
            // Null until a holder is bound at that position; each poll scrolls there and the next
            // idle lays it out.
            if (list.findViewHolderForAdapterPosition(position) != null) {
                return true;
            }
            list.scrollToPosition(position);
            return false;
        });
        // Non-null here, since waitFor returned only once the holder existed.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row that shows the text, once laid out, of the outermost list under root (or of root, a list). */
    public static View row(View root, String text) throws Exception {
        View[] row = {null};
        waitFor(() -> {
            // Reset on every poll because the hierarchy can change between polls.
            row[0] = null;
            // Walks up from the match to root and overwrites row[0] at each view whose parent is a
            // RecyclerView, so the outermost row is kept. Example: text in an inner list's row
            // inside an outer list's row sets the inner row first, then the outer one. The loop
            // stops before root, but a direct child of a root list is still caught.
            for (View v = findText(root, text); v != null && v != root; v = (View) v.getParent()) {
                if (v.getParent() instanceof RecyclerView) row[0] = v;
            }
            return row[0] != null;
        });
        return row[0];
    }

    public static View row(Activity screen, String text) throws Exception {
        // Searches the window's whole view tree.
        return row(screen.getWindow().getDecorView(), text);
    }

    /** Taps the spinner and, once its list has opened (its codes may load first), the row with the label. */
    public static void pick(View spinner, String label) throws Exception {
        // The popup shown before the tap is remembered so that the wait accepts only a new one,
        // not the popup of an earlier pick.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        spinner.performClick();
        PopupWindow[] popup = {null};
        waitFor(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != before && popup[0] != null);
        ListView items = popup[0].getContentView().findViewById(R.id.spinner_listview);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // A fresh row view is built for each position; it is not the one on screen, but it
            // carries the label and is passed to the click.
            View item = items.getAdapter().getView(i, null, items);
            if (findText(item, label) != null) {
                // The position is also used as the id.
                items.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Writes the card file that the OCR stand-in "scans" and points it there (the exocr.card setting). */
    public static void cardFile(String text) throws Exception {
        File card = File.createTempFile("card", ".properties");
        // Only the file is removed at exit; the exocr.card property keeps its path.
        card.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(card)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("exocr.card", card.getPath());
    }

    /** A photo of one colour in the device's pictures folder, as the picker lists it. */
    public static File picture(String name, int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may already exist; the result of mkdirs is ignored.
        dir.mkdirs();
        File file = new File(dir, name);
        // A small 64×48 bitmap filled with the single colour, saved as JPEG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
