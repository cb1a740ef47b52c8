package app.context;

import android.util.Log;

/**
 * The library's own small logger: the int first argument is the log channel (-1 general).
 */
public final class Logger {
    private Logger() {
    }

    /**
     * The channel is ignored; every level goes straight to android.util.Log under the tag.
     */
    public static void d(int channel, String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(int channel, String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(int channel, String tag, String message) {
        Log.w(tag, message);
    }
}
