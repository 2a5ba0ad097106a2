/*
 * Checks app start-up under Robolectric. The launcher starts the web view screen only after the
 * main looper has run, and then finishes. The web view screen, built from the launcher's recorded
 * intent, shows its title, loads a fixed page and registers a JavaScript interface named android.
 */
package calsalin.dfjk.laoshe.webapp;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import calsalin.dfjk.laoshe.webapp.ui.main.LauncherActivity;
import calsalin.dfjk.laoshe.webapp.ui.main.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRoutesToWebViewWhichLoadsItsPage() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Right after setup nothing has been started yet, so the hand-off to the next screen is
        // deferred rather than made during setup.
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.webview_title).getVisibility());
        WebView webView = web.findViewById(R.id.webview);
        assertEquals("https://app.example/login", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("android"));
    }
}
