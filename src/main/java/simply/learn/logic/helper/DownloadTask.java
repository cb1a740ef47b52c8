/*
 * Runs one file download through PRDownloader for the item and UI described by a CultureConfig,
 * then decides what happens next. initSingleDownload initializes the downloader and must run
 * before startDownload. Progress callbacks update the status text and progress bar on
 * config.activity. On completion, NextActionResolver maps config.downloadKey to a next step:
 * either extracting the archive through FileExtractHelper (with a follow-up action stored in the
 * config), or writing realm data from the phrase bundle through UniversalRealmWriter. A failed
 * download shows a dialog, and dismissing it restarts the current activity.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;

import java.io.File;

import simply.learn.kannada.R;
import simply.learn.logic.download.NextActionResolver;
import simply.learn.logic.realm.UniversalRealmWriter;
import simply.learn.logic.util.Logger;
import simply.learn.logic.util.ProgressReporter;
import simply.learn.logic.util.ProgressTracker;
import simply.learn.model.CultureConfig;
import simply.learn.model.PhraseBundle;

public class DownloadTask {
    private int taskId;
    private Context context;
    private CultureConfig config;
    /**
     * Only the three-argument constructor sets this, so with the two-argument constructor
     * downloadNewRealm hands null to the writer.
     */
    private PhraseBundle phraseBundle;
    private final String tag = "DownloadManager: ";
    private String statusMessage;

    public DownloadTask(Context context, CultureConfig cultureConfig) {
        this.context = context;
        this.config = cultureConfig;
    }

    public DownloadTask(Context context, PhraseBundle phraseBundle, CultureConfig config) {
        this.context = context;
        this.phraseBundle = phraseBundle;
        this.config = config;
    }

    public void initSingleDownload() {
        Logger.log(tag, "initSingleDownload key " + config.downloadKey);
        // This local variable shadows the CultureConfig field of the same name. The builder
        // enables PRDownloader's database and sets 30-second read and connect timeouts.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30000)
                .setConnectTimeout(30000)
                .build();
        PRDownloader.initialize(context,config);
    }

    private void updateProgress(Progress progress) {
        // The status is the loaded count, "/", and the total count, each formatted by TextHelper,
        // appended to a localized label.
        String loadedText = TextHelper.formatByteCount(progress.currentBytes);
        String totalText = TextHelper.formatByteCount(progress.totalBytes);
        String progressText = loadedText + "/" + totalText;

        // For any other download key, statusMessage keeps its previous value, which is null before
        // the first matching update.
        if (config.downloadKey.equals("downloadSoundFree") || config.downloadKey.equals("downloadSoundPaid")) {
            statusMessage = context.getResources().getString(R.string.downloading) + progressText;
        } else if (config.downloadKey.equals("downloadRealm")) {
            statusMessage = context.getResources().getString(R.string.processing) + progressText;
        }
        ProgressReporter.showStatus(
                config.activity,
                config.settings.statusView,
                statusMessage
        );
        // The bar is driven by raw byte counts, current against total.
        ProgressTracker.trackProgress(config.settings.progressBar, progress.currentBytes, progress.totalBytes);
    }

    public void startDownload() {
        String url = config.downloadItem.downloadUrl;
        String filePath = config.downloadItem.fileName;
        // Saves the URL's content under fileName in ProgressTracker.getDownloadDir(context), and
        // keeps the request id that PRDownloader returns.
        this.taskId = PRDownloader.download(url, String.valueOf(ProgressTracker.getDownloadDir(context)), filePath).build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {}
        }).setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {}
        }).setOnCancelListener(new OnCancelListener() {
        }).setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Called for each progress event PRDownloader reports.
                updateProgress(progress);
            }
        }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Only "extract_file_and_download_realm" and "extract_file_and_finish" lead to
                // extraction. Every other resolved action goes straight to writing realm data.
                NextActionResolver nextActionResolver = new NextActionResolver();
                String nextAction = nextActionResolver.getNextAction(config.downloadKey);
                Logger.log(tag,  "onDownloadComplete with nextAction: " + nextAction);
                if (nextAction.equals("extract_file_and_download_realm")) {
                    extractAndDownloadRealm();
                } else if (nextAction.equals("extract_file_and_finish")) {
                    extractAndFinish();
                } else {
                    downloadNewRealm();
                }
            }

            @Override
            public void onError(Error error) {
                Logger.log(tag,  "onError: " + error);
                // The failure is shown; once it is dismissed the download screen starts over.
                DialogHelper.noInternetDialog(config.activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Relaunching with the activity's own intent and finishing the old
                        // instance restarts the download screen from its first step.
                        config.activity.startActivity(config.activity.getIntent());
                        config.activity.finish();
                    }
                }).show();
            }
        });
    }

    public void extractAndFinish() {
        Logger.log(tag, "Start extract files & close download screen");
        extractFiles("extract_file_and_finish");
    }

    public void extractAndDownloadRealm() {
        Logger.log(tag, "Start extract files & download realm");
        extractFiles("extract_file_and_download_realm");
    }

    public void extractFiles(String action) {
        // The action must be stored before extraction starts, because FileExtractHelper reads
        // config.nextAction after the last entry to choose its follow-up.
        config.setNextAction(action);
        FileExtractHelper fileExtractHelper = new FileExtractHelper(context, config);
        // Extraction runs on FileExtractHelper's worker thread, so this call returns before any
        // entry is written.
        fileExtractHelper.extract(new File(context.getFilesDir().getAbsolutePath(), config.downloadItem.fileName));
    }

    public void downloadNewRealm() {
        Logger.log(tag,  "Download new realm file with key: " + config.downloadKey + " & call RealmInitializer");
        UniversalRealmWriter universalRealmWriter = new UniversalRealmWriter(context, config);
        // Writes the phrase bundle given at construction through UniversalRealmWriter, configured
        // by the same CultureConfig.
        universalRealmWriter.writeRealmData(this.phraseBundle);
    }
}
