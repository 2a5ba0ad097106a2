/*
 * Runs as a Robolectric test but works as a walkthrough. It starts the ReplacementServer, grants
 * the app's requested permissions and builds the first activity. It then keeps looking for an
 * activity of the same package that the current screen started, builds it from that intent and
 * prints its visible view tree to standard output. The loop ends when a screen starts nothing
 * more, even after a pager on it has been moved to its last page.
 */
package calsalin.dfjk.laoshe.webapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.ui.main.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import replacement.server.ReplacementServer;

import static calsalin.dfjk.laoshe.webapp.Harness.find;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not part of the test suite: starts the replacement server,
 * launches the activity named by -Dstart.activity (LauncherActivity by default), follows the
 * screens it opens and prints what each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started first, so the server is up before any activity is built.
        ReplacementServer server = Harness.startServer();
        System.out.println("replacement server at " + server.url());
        // the permissions the app requests are granted, as the host does on install
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Any class name can be passed; a class that is not an Activity fails at asSubclass.
        Class<?> first = Class.forName(System.getProperty("start.activity", LauncherActivity.class.getName()));
        Activity screen = Robolectric.buildActivity(first.asSubclass(Activity.class)).setup().get();
        print(screen);
        for (Intent next = opened(screen); next != null; next = opened(screen)) {
            // Each screen is built from the exact intent that started it, so its extras reach the
            // next activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(screen);
        }
        server.stop();
    }

    /**
     * The next screen of this app that the given one started within a second, or null. A screen of
     * pages that starts nothing (the first-run guide) is paged to its end, as the user does, and given 3 s more.
     */
    private static Intent opened(Activity screen) {
        // Runs the main-looper tasks due within one simulated second before checking what was
        // started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = next(screen);
        ViewPager pages = next == null ? find(screen.getWindow().getDecorView(), ViewPager.class) : null;
        // Only a pager with more than one page is moved, since a single page cannot be advanced.
        if (pages != null && pages.getAdapter() != null && pages.getAdapter().getCount() > 1) {
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            next = next(screen);
        }
        return next;
    }

    private static Intent next(Activity screen) {
        // Drains the queue of started activities until one matches, discarding intents for other
        // packages and implicit ones without a component.
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(screen.getPackageName())) {
                return i;
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View v, String indent) {
        // A hidden or gone view is left out together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Prints the resource entry name without package or type; views without an id print
            // only their class.
            line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
        }
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof WebView) {
            line.append(" url=").append(shadowOf((WebView) v).getLastLoadedUrl());
        }
        System.out.println(line);
        // The inner views of a WebView are not walked; its last loaded URL stands for its content.
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
