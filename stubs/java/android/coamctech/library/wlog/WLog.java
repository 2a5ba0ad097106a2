// Stand-in for the coamctech WLog logging utility: static methods that write to android.util.Log
// under the fixed tag "WLog". The two-argument form puts its first argument before the message.
package android.coamctech.library.wlog;

import android.util.Log;

public final class WLog {
    private static final String TAG = "WLog";

    private WLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String label, String msg) {
        Log.d(TAG, label + ": " + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
