package calsalin.dfjk.laoshe.webapp;

import android.os.Looper;

import java.util.concurrent.Callable;

import replacement.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server in-process and points the app's HTTP client at it; waits for
 * work that finishes on other threads.
 */
public final class TestServer {
    /** The seeded session of user 100231. */
    public static final String TOKEN = "tok-100231-7f3a9c";

    private TestServer() {
    }

    public static ReplacementServer start() {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("app.server.url", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
