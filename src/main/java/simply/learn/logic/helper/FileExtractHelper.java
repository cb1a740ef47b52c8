/*
 * Unpacks a downloaded zip into "<course language>/sound/" under the files directory on a private
 * single-thread executor, then starts the next step. extract shows the unzip status and queues one
 * task. That task loads the language path, writes each entry through extractEntry while counting
 * entries in extractedCount, and in its finally block compares the count with
 * config.downloadItem.fileTotalCount. The next step runs only when the counts match and the zip is
 * then deleted. NextActionResolver maps config.nextAction to that step: either a realm download
 * through RealmHelper or opening the start tab.
 */
package simply.learn.logic.helper;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import simply.learn.kannada.R;
import simply.learn.logic.download.NextActionResolver;
import simply.learn.logic.util.Logger;
import simply.learn.logic.util.ProgressReporter;
import simply.learn.logic.util.ProgressTracker;
import simply.learn.model.CultureConfig;

public class FileExtractHelper {
    final String logTag = "FileExtractHelper : ";
    private Context context;
    /**
     * Counts entries started so far. extractEntry raises it and the completion check reads it,
     * both on the worker thread.
     */
    int extractedCount = 0;
    private CultureConfig config;
    private String soundPath;
    private String targetLanguage;
    private RealmHelper realmHelper;
    private PreferenceStore preferenceStore;
    private final ExecutorService executor;
    {
        // Each instance gets its own one-thread executor, whose threads are named "MyTask-" plus
        // the default name, e.g. "MyTask-pool-1-thread-1".
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = this.defaultFactory.newThread(r);
                thread.setName("MyTask-" + thread.getName());
                return thread;
            }

        });
    }

    public FileExtractHelper(Context context, CultureConfig config) {
        this.context = context;
        this.config = config;
    }

    private void initRealmHelper() {
        realmHelper = new RealmHelper(context, config);
    }

    private void showUnzipProgress() {
       // Scales the bar to the expected entry count, so setProgress(extractedCount) in
       // extractEntry uses the same units. This runs on the caller's thread before the task is
       // queued.
       config.settings.progressBar.setMax(config.downloadItem.fileTotalCount);
       ProgressReporter.showStatus(
               config.activity,
               config.settings.statusView,
                context.getResources().getString(R.string.unzipping)
       );
    }

    public void extract(final File zipFile) {
        try {
            showUnzipProgress();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The preferences and paths are loaded on the worker thread before the first
                    // entry, because extractEntry needs soundPath.
                    initPreferenceStore();
                    loadPaths();
                    try (FileInputStream inputStream = new FileInputStream(zipFile);
                         ZipInputStream zipInputStream = new ZipInputStream(
                                new BufferedInputStream(inputStream))) {
                        ZipEntry zipEntry;
                        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                            // skip macOS metadata entries
                           if (!zipEntry.getName().contains("__MACOSX/")) {
                               extractEntry(zipEntry, zipInputStream);
                           }
                        }
                        zipInputStream.close();
                        inputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // With fileTotalCount 120, the next step runs only after 120 entries were
                        // started. If an IOException ends the loop early, the count stays lower,
                        // the zip is kept and nothing follows.
                        if (extractedCount == config.downloadItem.fileTotalCount) {
                            // When the delete fails, the next action is not started either.
                            if (zipFile.delete()) {
                                Logger.log(
                                        logTag,
                                        zipFile + " was deleted"
                                );
                                startNextAction();
                            }
                        }
                    }
                }
            });
            // The one task still runs; the worker thread ends after it.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread. "downloadRealm" starts the realm download, and every other
     * resolved action opens the start tab.
     */
    private void startNextAction() {
        NextActionResolver nextActionResolver = new NextActionResolver();
        final String nextAction = nextActionResolver.getNextAction(config.nextAction);
        Logger.log(logTag, "nextAction: " + nextAction);
        if (nextAction.equals("downloadRealm")) {
            startRealmDownload();
        } else {
            new ActivityHelper().openStartTab(context);
        }
    }

    public void startRealmDownload() {
        initRealmHelper();
        realmHelper.downloadRealm();
    }

    private void extractEntry(ZipEntry zipEntry, ZipInputStream zipInputStream) {
        try {
            Logger.log(logTag, context.getResources().getString(R.string.unzipping) + ": " + zipEntry.getName());
            int size;
            // The 32 KiB buffer serves both as the copy chunk and as the output stream's buffer
            // size.
            byte[] buffer = new byte[1024 * 32];
            // create the target folder
            final File rootPath = new File(context.getFilesDir(), soundPath);
            // Creates the folder again for every entry. mkdirs is a no-op once the folder exists.
            rootPath.mkdirs();
            File newFile = new File(rootPath, zipEntry.getName());
            // reject entries that would resolve outside the target folder
            if (!newFile.getCanonicalPath().startsWith(rootPath.getCanonicalPath() + File.separator)) {
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream, buffer.length);
            // Progress is reported and the count raised before the bytes are copied, so an entry
            // that fails partway still counts toward fileTotalCount.
            ProgressTracker.trackProgress(config.settings.progressBar, extractedCount, config.downloadItem.fileTotalCount);
            // show unzip status
            ProgressReporter.showStatus(
                    config.activity,
                    config.settings.statusView,
                    context.getResources().getString(R.string.unzipping)
            );
            config.settings.progressBar.setProgress(extractedCount);
            extractedCount++;
            try {
                // ZipInputStream.read returns -1 at the end of the current entry, not the whole
                // archive, so this copies just one entry.
                while ((size = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                    bufferedOutputStream.write(buffer, 0, size);
                }
                bufferedOutputStream.flush();
            } finally {
                bufferedOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initPreferenceStore() {
        preferenceStore = new PreferenceStore(context);
    }

    private void loadPaths() {
        targetLanguage = preferenceStore.getString("pref_language", "current_target_course_language");
        // A stored course "de" gives "de/sound/", which is relative to the files directory.
        soundPath = targetLanguage + "/sound/";
    }
}
