package simply.learn.logic.analytics;

import android.util.Log;

/**
 * Reports errors that are not crashes (billing errors and the like) to the log.
 */
public class ErrorLogger {

    public void logError(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(message));
    }
}
