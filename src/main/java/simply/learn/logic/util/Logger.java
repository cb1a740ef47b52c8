package simply.learn.logic.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/** The app's one logger: android.util.Log under the caller's tag, and a short user message. */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        // log and info write the same way; String.valueOf keeps a null message from reaching Log.
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void showMessage(Context context, String message) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
