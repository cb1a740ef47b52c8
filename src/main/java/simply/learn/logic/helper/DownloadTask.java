package simply.learn.logic.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.a.d_2;
import com.a.e_2;
import com.a.f_2;
import com.a.g_2;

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
        com.a.h config = com.a.h.f()
                .a(true)
                .a(30000)
                .b(30000)
                .a();
        g_2.a(context,config);
    }

    private void updateProgress(com.a.j progress) {
        String loadedText = TextHelper.formatByteCount(progress.a);
        String totalText = TextHelper.formatByteCount(progress.b);
        String progressText = loadedText + "/" + totalText;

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
        ProgressTracker.trackProgress(config.settings.progressBar, progress.a, progress.b);
    }

    public void startDownload() {
        String url = config.downloadItem.downloadUrl;
        String filePath = config.downloadItem.fileName;
        this.taskId = g_2.a(url, String.valueOf(ProgressTracker.getDownloadDir(context)), filePath).a().a(new f_2() {
            @Override
            public void a() {}
        }).a(new d_2() {
            @Override
            public void a() {}
        }).a(new com.a.b_2() {
        }).a(new e_2() {
            @Override
            public void a(com.a.j progress) {
                updateProgress(progress);
            }
        }).a(new com.a.c_2() {
            @Override
            public void a() {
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
            public void a(com.a.a_2 error) {
                Logger.log(tag,  "onError: " + error);
                // The failure is shown; once it is dismissed the download screen starts over.
                DialogHelper.noInternetDialog(config.activity).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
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
        config.setNextAction(action);
        FileExtractHelper fileExtractHelper = new FileExtractHelper(context, config);
        fileExtractHelper.extract(new File(context.getFilesDir().getAbsolutePath(), config.downloadItem.fileName));
    }

    public void downloadNewRealm() {
        Logger.log(tag,  "Download new realm file with key: " + config.downloadKey + " & call RealmInitializer");
        UniversalRealmWriter universalRealmWriter = new UniversalRealmWriter(context, config);
        universalRealmWriter.writeRealmData(this.phraseBundle);
    }
}
