package simply.learn.model;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views a download reports its status and progress to.
 */
public class DownloadSettings {
    public TextView statusView;
    public ProgressBar progressBar;

    /**
     * Both views are kept as given; this class never updates them.
     */
    public DownloadSettings(TextView statusView, ProgressBar progressBar) {
        this.statusView = statusView;
        this.progressBar = progressBar;
    }
}
