/*
 * Prepares the realm file for a language. It builds a configuration, records the file's content
 * version, and opens the current realm to read old sound-file and quiz backups through a
 * RealmMigrator. It then closes that realm and hands the migrator and backups to the
 * RealmFileConsumer as a PhraseBundle. Only after the consumer returns is the new configuration
 * made Realm's default. Failures while reading are sent to analytics and Bugsnag but never stop
 * the consumer call, so the bundle can carry null fields.
 */
package simply.learn.logic.realm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bugsnag.android.Bugsnag;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmFileException;

import java.util.List;
import java.util.Map;

import simply.learn.data.store.RealmConfigProvider;
import simply.learn.logic.analytics.FirebaseAnalyticsTracker;
import simply.learn.logic.helper.ActivityHelper;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.util.Logger;
import simply.learn.logic.backup.BaseMigrator;
import simply.learn.logic.backup.QuizBackup;
import simply.learn.logic.backup.RealmMigrator;
import simply.learn.logic.backup.SoundFileBackup;
import simply.learn.model.ContentModel;
import simply.learn.model.Language;
import simply.learn.model.PhraseBundle;

public class RealmInitializer {
    private Realm currentRealm = null;
    private Context context;
    private simply.learn.data.Language fileSource;
    private ContentModel phraseTableSettings;
    private Map<String, SoundFileBackup> oldPhrases;
    private List<QuizBackup> oldQuizzes;

    private Language sourceLanguage;
    private BaseMigrator phraseMigrator;
    private RealmFileConsumer consumer;
    private SharedPreferences preferences;
    private CategoryStats statsMigrator;
    private RealmConfiguration realmFile;
    private FirebaseAnalyticsTracker failureLogger;

    public RealmInitializer(Context context, simply.learn.data.Language fileSource, ContentModel phraseTableSettings, RealmFileConsumer consumer) {
        this.context = context;
        this.sourceLanguage = fileSource.getLanguageKey();
        this.fileSource = fileSource;
        this.phraseTableSettings = phraseTableSettings;
        this.consumer = consumer;

        // Version bookkeeping lives in its own private "realmprefs" file, apart from other
        // preferences.
        preferences = context.getSharedPreferences("realmprefs", Context.MODE_PRIVATE);
    }

    public void initialize(boolean isFirstInstall) {
        Logger.debug("RealmInitializer", "getRealmFileName: " + fileSource.getRealmFileName());

        RealmConfigProvider realmConfigProvider = new RealmConfigProvider(context);
        // A null configuration skips copying, reading and the default switch entirely, leaving the
        // previous default configuration in place.
        realmFile = realmConfigProvider.buildRealmConfiguration(fileSource, isFirstInstall);

        if (realmFile != null) {
            copyAndOpen();
            // consume has already run inside copyAndOpen by this point, so during that call the
            // earlier default configuration is still active.
            Realm.setDefaultConfiguration(realmFile);
        }
    }

    private void saveFileVersion() {
        SharedPreferences.Editor editor = preferences.edit();
        // Written before any old data is read, so the version is stored even when reading the old
        // realm fails.
        editor.putLong("realmfilecontentversion", fileSource.getVersion());
        editor.apply();
    }

    private void copyAndOpen() {
        Logger.info("RealmInitializer", "Starting to copy realm file from resources");

        Logger.info("RealmInitializer", "Store new realm file version");
        saveFileVersion();

        try {
            // Read the old phrase and quiz data so it can be handed to the consumer
            currentRealm = openRealm();
            // CategoryStats and the migrator share this one open realm, which the finally block
            // closes once both backups have been read.
            if (currentRealm != null) {

                statsMigrator = new CategoryStats(currentRealm);

                Logger.info("RealmInitializer", "Migrating from Realm");
                phraseMigrator = new RealmMigrator(currentRealm, context, phraseTableSettings, statsMigrator);

                Logger.info("RealmInitializer", "Reading old phrase table");
                // Sound backups come back keyed by string; both reads must finish here, because
                // the realm is closed right after the try block.
                oldPhrases = phraseMigrator.readSoundBackups();

                Logger.info("RealmInitializer", "Reading old quiz table");
                oldQuizzes = phraseMigrator.readQuizBackups();
            }
        } catch (Exception throwable) {
            // Any exception, including one thrown by the fallback open inside openRealm, is
            // reported and swallowed. Fields not yet assigned keep their previous values, which
            // are null on the first call.
            handleMigrationError(throwable);
        } finally {
            // Closes the realm whether reading succeeded or failed, so the instance opened here is
            // not left open.
            if (currentRealm != null) {
                currentRealm.close();
            }
        }

        Logger.info("RealmInitializer", "Writing realm file..");
        // Runs even after a failure, so the bundle may hold a null migrator or null backups.
        consumer.consume(new PhraseBundle(phraseMigrator, oldPhrases, oldQuizzes));
    }

    /**
     * Tries the configuration for the device's target course language first. If that throws
     * IllegalArgumentException or RealmFileException, it reports the error and opens the
     * fileSource configuration with isFirstInstall set to false. An exception from that second
     * attempt is not caught here and reaches copyAndOpen's catch.
     */
    private Realm openRealm() {
        Realm realm;
        try {
            AppDirectoryProvider appDirectoryProvider = new AppDirectoryProvider();
            // The course-language string is mapped to a culture, and that culture to the data
            // Language whose configuration is opened.
            Language culture = CultureHelper.getCultureForLanguage(appDirectoryProvider.getTargetCourseLanguage(context));
            simply.learn.data.Language language = simply.learn.data.Language.fromLanguageKey(culture);
            RealmConfigProvider realmConfigProvider = new RealmConfigProvider(context);
            RealmConfiguration config = realmConfigProvider.getRealmConfiguration(language);
            realm = Realm.getInstance(config);
        } catch (IllegalArgumentException | RealmFileException e) {
            handleMigrationError(e);
            Logger.info("RealmInitializer", "Original database was not encrypted: " + e);
            RealmConfigProvider realmConfigProvider = new RealmConfigProvider(context);
            RealmConfiguration config = realmConfigProvider.buildRealmConfiguration(fileSource, false);
            realm = Realm.getInstance(config);
        }
        return realm;
    }

    /**
     * Each failure is sent to analytics first and then to Bugsnag.
     */
    private void handleMigrationError(Exception exception) {
        logMigrationFailure();
        reportError(exception);
    }

    /**
     * Creates a new tracker for every failure, bound to the activity found from the context. It
     * sends fixed identifying arguments along with the course-language name as the realm file
     * name.
     */
    private void logMigrationFailure() {
        Activity hostActivity = ActivityHelper.findActivity(context);
        failureLogger = new FirebaseAnalyticsTracker(hostActivity, false);
        if (failureLogger != null) {
            String realmFileName = new AppDirectoryProvider().getTargetCourseLanguage(context);
            failureLogger.trackRealmError(
                    "simply.learn.kannada",
                    "5.1.0",
                    String.valueOf(610),
                    realmFileName);
        }
    }

    private void reportError(Exception exception) {
        Bugsnag.notify(exception);
    }
}
