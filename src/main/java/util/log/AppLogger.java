/*
 * Debug-level logging through android.util.Log; the one-argument form uses the tag AppLogger.
 */
package util.log;

import android.util.Log;

public final class AppLogger {
    public static void log(String msg) {
        log("AppLogger", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
