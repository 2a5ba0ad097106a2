package calsalin.dfjk.laoshe.webapp;

import android.os.Looper;
import android.widget.Toast;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.entitys.UserLogin;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.main.WebViewActivity;

import com.fenbelix.sdk.common.AppManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the replacement server in-process with the app pointed at it, waiting for work
 * that finishes on other threads, the page's side of the JavaScript bridge, and view look-ups.
 */
public final class Harness {
    /** The seeded session of user 100231. */
    public static final String TOKEN = "tok-100231-7f3a9c";

    private Harness() {
    }

    public static ReplacementServer startServer() {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("app.server.url", server.url());
        return server;
    }

    /**
     * Behind the entry screen (the H5 shell), logged in as login leaves it: the seeded session of
     * user 100231, a manager; no screens left open and no code tables loaded yet.
     */
    public static void enterLoggedIn() {
        AppManager.getInstance().finishAllActivity();
        CodesHolder.codes = null;
        shadowOf(Robolectric.buildActivity(WebViewActivity.class).setup().get()).clearNextStartedActivities();
        UserLogin login = new UserLogin();
        login.setX_auth_token(TOKEN);
        login.setLogname("zhangwei");
        login.setShortName("杭州");
        login.setRole("manager");
        login.setLoginStateCode("1001");
        AppPreferences.setToken(TOKEN);
        AppPreferences.setLoginInfo(login);
    }

    /** The text of the toast on screen (a toast after another one shows 100 ms later), or null. */
    public static String toast() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // the clock moves on as the wait does
        }
    }

    /** Calls a method of the bridge that the activity added to its WebView as "android", as the page does. */
    public static void callBridge(WebView webView, String method, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
