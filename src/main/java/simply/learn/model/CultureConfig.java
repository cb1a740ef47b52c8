package simply.learn.model;

import simply.learn.view.DownloadActivity;

/**
 * One download request: the file, the views that show its progress, the screen that runs it, its
 * key (downloadSoundFree, downloadSoundPaid, downloadRealm, reDownloadRealm) and the step that
 * follows it.
 */
public class CultureConfig {
    public DownloadItem downloadItem;
    public DownloadSettings settings;
    public DownloadActivity activity;
    public String downloadKey;
    /**
     * Null until setNextAction is called.
     */
    public String nextAction;

    public CultureConfig(DownloadItem downloadItem, DownloadSettings settings, DownloadActivity activity, String downloadKey) {
        this.downloadItem = downloadItem;
        this.settings = settings;
        this.activity = activity;
        this.downloadKey = downloadKey;
    }

    /**
     * The key names the step to run once this download ends.
     */
    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }
}
