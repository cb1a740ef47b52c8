package simply.learn.logic.util;

import android.content.Context;
import android.widget.ProgressBar;

import java.io.File;

/**
 * Moves the download screen's progress bar and names the folder downloads are saved to, the same
 * folder the zip is unpacked from and the course database is opened from.
 */
public class ProgressTracker {

    public static void trackProgress(ProgressBar progressBar, long done, long total) {
        // Max is set before progress because progress is clamped to max. Counts above 2^31 - 1
        // bytes wrap in the int casts.
        progressBar.setMax((int) total);
        progressBar.setProgress((int) done);
    }

    public static File getDownloadDir(Context context) {
        // App-private internal storage; no storage permission is needed.
        return context.getFilesDir();
    }
}
