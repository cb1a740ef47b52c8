package simply.learn.logic.util;

import android.app.Activity;
import android.widget.TextView;

/**
 * Shows a download step's status text on the download screen, from any thread.
 */
public class ProgressReporter {

    public static void showStatus(Activity activity, final TextView statusView, final String message) {
        // Views may only change on the UI thread; when already on it, this runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusView.setText(message);
            }
        });
    }
}
