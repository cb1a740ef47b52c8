/*
 * Consumes migrated phrase data for the universal app: it downloads a realm file and then restores
 * the old data into it. With a CultureConfig, consume starts a DownloadTask that carries the
 * bundle; without one, consume only opens the start tab. writeRealmData reloads phrases from the
 * default realm and runs the bundle's migrator steps. finishDownload then leaves the download
 * screen, and resetAllPhrases reloads PhraseRepository from the realm in use.
 */
package simply.learn.logic.realm;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bugsnag.android.Bugsnag;

import io.realm.Realm;

import simply.learn.data.Language;
import simply.learn.data.store.RealmConfigProvider;
import simply.learn.logic.AppSettings;
import simply.learn.logic.analytics.FirebaseAnalyticsTracker;
import simply.learn.logic.helper.ActivityHelper;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.DownloadTask;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.UniversalAppVersionHelper;
import simply.learn.logic.util.Logger;
import simply.learn.logic.backup.BaseMigrator;
import simply.learn.model.ContentModel;
import simply.learn.model.CultureConfig;
import simply.learn.model.PhraseBundle;
import simply.learn.model.PhraseRepository;
import simply.learn.view.StartTabActivity;

public class UniversalRealmWriter implements RealmFileConsumer {
    private final String tag = "RealmWriterUniversal ";
    private Context context;
    private CultureConfig downloadRequest;
    private DownloadTask fileWriter;
    private ContentModel phraseTable;
    private AppSettings settings;
    private Realm realm;
    private BaseMigrator phraseWriter;
    private CategoryStats categoryStats;
    private FirebaseAnalyticsTracker downloadLogger;
    private Activity activity;

    /**
     * No download request is set here, so consume takes the restart path and only opens the start
     * tab.
     */
    public UniversalRealmWriter(@NonNull Context context) {
        this.context = context;
    }

    public UniversalRealmWriter(@NonNull Context context, CultureConfig downloadRequest) {
        this.context = context;
        this.downloadRequest = downloadRequest;
    }

    @Override
    public void consume(PhraseBundle bundle) {
        if (downloadRequest != null) {
            Logger.info(tag, "RealmFileWriterUniversal : writeRealmFile: " + downloadRequest.downloadItem.fileName);
            // The request and the bundle both go to the DownloadTask, and initSingleDownload is
            // called before startDownload.
            fileWriter = new DownloadTask(context, bundle, downloadRequest);
            fileWriter.initSingleDownload();
            fileWriter.startDownload();
        } else {
            restartDownload();
        }
    }

    public void writeRealmData(PhraseBundle bundle) {

        Logger.info(tag, "writeRealmData...");
        // Only NullPointerException is caught; it is reported and the method still goes on to
        // finishDownload.
        try {
            Realm currentRealm = Realm.getDefaultInstance();
            if (currentRealm != null) {
                // A fresh ContentModel and settings are built on each call, and PhraseInitializer
                // fills PhraseRepository from the default realm before the migrator uses that
                // list.
                phraseTable = new ContentModel();
                settings = new AppSettings(context);
                categoryStats = new CategoryStats(currentRealm);

                Logger.info(tag, "Fill all phrases");
                new PhraseInitializer(context, currentRealm, phraseTable, settings).initialize();

                phraseWriter = bundle.getPhrase();
                // A bundle without a migrator, as RealmInitializer builds after a failed read,
                // skips every restore step, but the realm is still closed.
                if (phraseWriter != null) {
                    if (categoryStats != null) {
                        Logger.info(tag, "Refresh Realm");
                        phraseWriter.resetRealm(currentRealm, categoryStats);
                    }
                    Logger.info(tag, "Write New Phrase Table");
                    // Sound backups are applied to PhraseRepository, which the initializer call
                    // above has just filled from the current default realm.
                    phraseWriter.applySoundBackups(PhraseRepository.getPhrases(), bundle.getTranslations());
                    Logger.info(tag, "Write New Quiz Table");
                    phraseWriter.migrateQuizzes(bundle.getEntries());
                    Logger.info(tag, "Shutdown Database");
                    phraseWriter.migrate();
                    Logger.info(tag, "Realm Initialized");
                }
                currentRealm.close();

            }
        } catch (NullPointerException e) {
            handleError(e);
        }
        Logger.info(tag, "Finish download realm with key: " + downloadRequest.downloadKey);
        finishDownload();
    }

    /**
     * A downloadKey of "downloadRealm" marks a first download. If an activity is found, the file
     * is flagged under pref_key_realm and the start tab replaces the download screen. Any other
     * key only finishes the requesting activity. In both cases, phrases are reloaded at the end.
     */
    public void finishDownload() {
        if (downloadRequest.downloadKey.equals("downloadRealm")) {
            Logger.debug(tag, "Finally download Realm complete! file name: " + downloadRequest.downloadItem.fileName);

            // If no activity is found from the context, the preference flag is not written and no
            // navigation happens, but phrases are still reloaded.
            activity = new ActivityHelper().findActivity(context);
            if (activity != null) {
                new PreferenceStore(context).putBoolean("pref_key_realm", downloadRequest.downloadItem.fileName, true);
                new ActivityHelper().startActivityAndFinish(activity, StartTabActivity.class);
                downloadRequest.activity.finish();
            }
        } else {
            Logger.debug(tag, "Finally re-download Realm complete!");
            downloadRequest.activity.finish();
        }

        resetAllPhrases();
    }

    /**
     * Taken by consume when there is no download request.
     */
    public void restartDownload() {
        new ActivityHelper().openStartTab(context);
    }

    /**
     * Universal builds reload from the default realm; other builds open the realm configured for
     * the target culture's data Language. The opened realm is kept in the realm field and is not
     * closed here.
     */
    public void resetAllPhrases() {
        Logger.debug(tag, "onDownloadComplete: resetAllPhrases");
        if (new UniversalAppVersionHelper().isUniversalApp()) {
            realm = Realm.getDefaultInstance();
        } else {
            RealmConfigProvider realmConfigProvider = new RealmConfigProvider(context);
            Language language = Language.fromLanguageKey(CultureHelper.getTargetCulture(context));
            realm = Realm.getInstance(realmConfigProvider.getRealmConfiguration(language));
        }
        new PhraseInitializer(context, realm, new ContentModel(), new AppSettings(context)).initialize();
    }

    /**
     * Logs the message, then sends the failure to analytics and to Bugsnag, in that order.
     */
    private void handleError(Exception exception) {
        Logger.debug(tag, "Exception: " + exception.getMessage());
        logFailure();
        reportError(exception);
    }

    private void reportError(Exception exception) {
        Bugsnag.notify(exception);
    }

    /**
     * Sends the same realm-error event that RealmInitializer sends, with the course-language name
     * as the file name.
     */
    private void logFailure() {
        downloadLogger = new FirebaseAnalyticsTracker(ActivityHelper.findActivity(context), false);
        if (downloadLogger != null) {
            String realmFileName = new AppDirectoryProvider().getTargetCourseLanguage(context);
            downloadLogger.trackRealmError(
                    "simply.learn.kannada",
                    "5.1.0",
                    String.valueOf(610),
                    realmFileName);
        }
    }
}
