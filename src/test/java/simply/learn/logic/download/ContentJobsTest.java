/*
 * Runs the course download end to end. ActivityHelper routes the user, a DownloadActivity is built
 * from the started intent, and the main looper is idled while download threads work until the next
 * screen starts. Content is served from the Firebase Realtime Database and from files under
 * stubs/content/storage. setOnServer changes served values, and each test that does so restores
 * them in a finally block so other tests get the defaults. Assertions then inspect the files dir,
 * the phrase repository, preferences, and the course Realm opened through RealmConfigProvider for
 * Kannada.
 */
package simply.learn.logic.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import simply.learn.data.Language;
import simply.learn.data.realm.LanguageStats;
import simply.learn.data.realm.StudyProgress;
import simply.learn.data.store.RealmConfigProvider;
import simply.learn.kannada.R;
import simply.learn.logic.billing.ShopJobsTest;
import simply.learn.logic.helper.BucketHelper;
import simply.learn.logic.helper.ActivityHelper;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.UniversalAppVersionHelper;
import simply.learn.logic.realm.CategoryStats;
import simply.learn.model.Category;
import simply.learn.model.PhraseRepository;
import simply.learn.view.DownloadActivity;
import simply.learn.view.ScreensJobsTest;
import simply.learn.view.StartTabActivity;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main thread and the download threads until an activity is started; returns its intent. */
    private Intent nextStartedActivity() throws InterruptedException {
        return nextStartedActivity(500);
    }

    /**
     * Polls up to tries times: each pass idles the main looper, checks for a started activity and
     * sleeps 20 ms. With 500 tries that is about ten seconds of sleep before null is returned.
     */
    private Intent nextStartedActivity(int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the started DownloadActivity and runs its download until the next screen starts. */
    private Intent runDownload(Intent downloadIntent, int tries) throws InterruptedException {
        assertEquals(DownloadActivity.class.getName(), downloadIntent.getComponent().getClassName());
        // Building the activity runs its setup, which starts the download. The result is the
        // screen it starts next, or null on timeout.
        Robolectric.buildActivity(DownloadActivity.class, downloadIntent).setup();
        return nextStartedActivity(tries);
    }

    private static void setOnServer(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    private Realm courseRealm() {
        return Realm.getInstance(new RealmConfigProvider(app).getRealmConfiguration(
                Language.fromLanguageKey(simply.learn.model.Language.KANNADA)));
    }

    private StudyProgress progress(Realm realm, String label) {
        return realm.where(StudyProgress.class).equalTo("label", label).findAll().get(0);
    }

    @Test
    public void firstRunDownloadsCourseAndSoundsThenSecondStartSkipsIt() throws Exception {
        // On a first run, routing starts DownloadActivity, and its run ends by starting
        // StartTabActivity.
        new ActivityHelper().routeUser(app);
        Intent next = runDownload(nextStartedActivity(), 500);

        assertEquals(StartTabActivity.class.getName(), next.getComponent().getClassName());
        // The downloaded course fills the repository with 100 phrases, the sound for a0200 is
        // extracted, and the zip file no longer exists afterwards.
        assertEquals(100, PhraseRepository.getPhrases().size());
        assertEquals("ನಮಸ್ಕಾರ", PhraseRepository.getPhrases().get(0).getTranslationText());
        assertTrue(new File(app.getFilesDir(), "kn/sound/a0200.mp3").isFile());
        assertFalse(new File(app.getFilesDir(), "free-kn.zip").exists());
        // For a null argument, resolveDownloadPath returns an empty string.
        assertEquals("", new DownloadFactory(app).resolveDownloadPath(null));
        // The stored course version is 2, the value the server carries when no test has changed
        // it.
        assertEquals("2", new PreferenceStore(app).getString("pref_universal_app_version_code",
                "current_universal_app_version_code_realm_kn"));

        // Routing again, now from an activity, goes straight to StartTabActivity because the
        // course is present.
        new ActivityHelper().routeUser(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(StartTabActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newCourseVersionIsDownloadedAndKeepsFavouritesAndQuizScores() throws Exception {
        // Storing kn as the target and version 2, then copying the served realm file into the
        // files dir, makes the course look installed without a first download.
        new PreferenceStore(app).putString("pref_language", "current_target_course_language", "kn");
        new PreferenceStore(app).putString("pref_universal_app_version_code", "current_universal_app_version_code_realm_kn", "2");
        Files.copy(new File("stubs/content/storage/kn/kn.realm").toPath(), new File(app.getFilesDir(), "kn.realm").toPath());
        Realm realm = courseRealm();
        final StudyProgress hello = progress(realm, "a0200");
        final StudyProgress played = progress(realm, "a0202");
        // a0200 is marked favourite and a0202's last review is set to 86400000 ms, one day after
        // the epoch, so later checks can tell kept values from defaults.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                hello.setFavorited(true);
                played.setLastReviewed(new java.util.Date(86400000L));
            }
        });
        new CategoryStats(realm).recordCategoryResult(Category.GREETINGS, 4);
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();

        // The same version on the server starts nothing.
        new UniversalAppVersionHelper(start).checkRealmVersion(realm);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Raising the served version to 3 makes the check start DownloadActivity with key
        // reDownloadRealm and close the Realm it was given.
        setOnServer("data/kn/text/realm/universalAppVersionCode", 3L);
        try {
            new UniversalAppVersionHelper(start).checkRealmVersion(realm);
            Intent download = nextStartedActivity();
            assertEquals("reDownloadRealm", download.getStringExtra("key"));
            assertTrue(realm.isClosed());
            assertEquals(StartTabActivity.class.getName(), runDownload(download, 500).getComponent().getClassName());
        } finally {
            setOnServer("data/kn/text/realm/universalAppVersionCode", 2L);
        }

        Realm updated = courseRealm();
        // The new course keeps one LanguageStats row, the favourite on a0200, the review time of
        // a0202, and the GREETINGS best of 4. a0201, never touched, stays unfavourited with a
        // review time of 0.
        assertEquals(1, updated.where(LanguageStats.class).findAll().size());
        assertTrue(progress(updated, "a0200").isFavorited());
        assertFalse(progress(updated, "a0201").isFavorited());
        assertEquals(86400000L, progress(updated, "a0202").getLastReviewed().getTime());
        assertEquals(0L, progress(updated, "a0201").getLastReviewed().getTime());
        assertEquals(4, (int) new CategoryStats(updated).getCorrectAnswerCounts().get(Category.GREETINGS));
        // The stored version follows the server to 3.
        assertEquals("3", new PreferenceStore(app).getString("pref_universal_app_version_code",
                "current_universal_app_version_code_realm_kn"));
    }

    /** A failed download shows the failure; dismissing it starts the download screen over. */
    @Test
    public void failedDownloadIsShownAndStartsOver() throws Exception {
        // The key for the free sound zip comes from BucketHelper. The served value is saved so it
        // can be restored after the test points the key at a zip file that does not exist.
        String url = "data/kn/sound_zip/free-kn_zip/" + new BucketHelper().getDownloadUrlKey(app);
        Object served = ShopJobsTest.read(url);
        setOnServer(url, new File("stubs/content/storage/kn/missing.zip").toURI().toString());
        Dialog dialog = null;
        Intent download;
        try {
            new ActivityHelper().routeUser(app);
            download = nextStartedActivity();
            Activity screen = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
            // Polls up to 250 times, 20 ms apart, for the failure dialog.
            for (int i = 0; i < 250 && dialog == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
                Thread.sleep(20);
            }
            // The dialog shows noInternetText, and the download screen stays open.
            assertEquals(app.getString(R.string.noInternetText),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertFalse(screen.isFinishing());
        } finally {
            setOnServer(url, served);
        }
        // Touching the dialog's second button starts DownloadActivity again with the same key. By
        // then the URL is restored, so this run reaches StartTabActivity.
        ScreensJobsTest.touch(dialog.findViewById(android.R.id.button2));
        Intent again = nextStartedActivity();
        assertEquals(download.getStringExtra("key"), again.getStringExtra("key"));
        assertEquals(StartTabActivity.class.getName(), runDownload(again, 500).getComponent().getClassName());
    }

    @Test
    public void soundPackMissingFilesIsKeptAndStopsTheDownload() throws Exception {
        // Serving a file count of 122, one more than the restored 121, leaves the pack holding
        // fewer files than the count says.
        setOnServer("data/kn/sound_zip/free-kn_zip/fileTotalCount", 122L);
        try {
            new ActivityHelper().routeUser(app);
            // Only 50 tries are used since no next screen is expected, and the returned intent is
            // ignored.
            runDownload(nextStartedActivity(), 50);
            File lastSound = new File(app.getFilesDir(), "kn/sound/a0709m.mp3");
            // Waits up to about ten seconds for the last sound to be extracted.
            for (int i = 0; i < 500 && !lastSound.exists(); i++) Thread.sleep(20);
            // time for the extraction to end after its last entry
            Thread.sleep(500);
        } finally {
            setOnServer("data/kn/sound_zip/free-kn_zip/fileTotalCount", 121L);
        }
        // The sounds are extracted, yet the zip is kept and kn.realm is never written, so the
        // download stops after the sound step.
        assertTrue(new File(app.getFilesDir(), "kn/sound/a0709m.mp3").exists());
        assertTrue(new File(app.getFilesDir(), "free-kn.zip").exists());
        assertFalse(new File(app.getFilesDir(), "kn.realm").exists());
    }
}
