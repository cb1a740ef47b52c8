/*
 * Each test writes a course file as a JSON document, with schemaVersion and three tables, at the
 * path a RealmConfigProvider gives for a course. It then opens that file with Realm and runs
 * PhraseInitializer, which fills the static PhraseRepository that the assertions query. The tests
 * check the phrases, words and notes built from the rows, category, search and due-card lookups,
 * and that favourite, answer and view changes are written back into the same file. A further test
 * checks how CultureHelper derives the target culture and interface locale from the stored course
 * preference. The shared phrase list is cleared after every test.
 */
package simply.learn.model;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;

import io.realm.Realm;
import simply.learn.data.store.RealmConfigProvider;
import simply.learn.logic.AppSettings;
import simply.learn.logic.helper.AssetHelper;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.realm.PhraseInitializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModelPhrasesTest {
    /**
     * Milliseconds in one day, used to back-date lastReviewed by a whole number of days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();

    /** One course file: per phrase {index, label, course text, romanization or null, English, glosses or null, favourite, days since review or -1, interval}. */
    private Realm openCourse(simply.learn.data.Language course, Object[][] phrases) throws Exception {
        // Stores the course key under the same preference that the culture test below shows
        // CultureHelper reading, so code running later sees this course as the current one.
        context.getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit()
                .putString("current_target_course_language", course.getLanguageKey().getKey()).commit();
        RealmConfigProvider provider = new RealmConfigProvider(context);
        // The configuration supplies the file that the JSON is written to and that
        // Realm.getInstance opens afterwards.
        io.realm.RealmConfiguration config = provider.buildRealmConfiguration(course, false);
        // Each phrase gets one progress entry, two or three language rows and at most one detail
        // entry.
        JSONArray progress = new JSONArray(), rows = new JSONArray(), details = new JSONArray();
        for (int i = 0; i < phrases.length; i++) {
            Object[] p = phrases[i];
            JSONObject sp = new JSONObject().put("index", p[0]).put("label", p[1]).put("favorited", p[6])
                    .put("easeFactor", 2.5).put("interval", p[8]);
            // A negative day count leaves out both reviewed keys, so the phrase counts as never
            // studied; a count of 5 gives a lastReviewed five days before now.
            if ((int) p[7] >= 0) sp.put("reviewed", true).put("lastReviewed", System.currentTimeMillis() - (int) p[7] * DAY);
            progress.put(sp);
            // Every row of phrase i points to progress entry i, which holds because progress
            // entries are appended in the same loop order.
            JSONObject ref = new JSONObject().put("$ref", i);
            rows.put(new JSONObject().put("languageName", p[2]).put("languageCode", course.getLanguageKey().getLangCode()).put("progress", ref));
            // The "roman" row is written only when a romanization is given; the German test passes
            // null and so gets no transcript.
            if (p[3] != null) rows.put(new JSONObject().put("languageName", p[3]).put("languageCode", "roman").put("progress", ref));
            rows.put(new JSONObject().put("languageName", p[4]).put("languageCode", "en").put("progress", ref));
            if (p[5] != null) details.put(new JSONObject().put("title", p[5]).put("originalLangCode", course.getLanguageKey().getLangCode())
                    .put("translatedLangCode", "en").put("progress", ref));
        }
        JSONObject tables = new JSONObject().put("StudyProgress", progress).put("LocalizedLanguage", rows).put("LanguageDetail", details);
        // A fresh Robolectric files directory may lack the parent folders of the course file.
        config.getFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(config.getFile())) {
            // UTF-8 keeps the Kannada script text intact in the file.
            out.write(new JSONObject().put("schemaVersion", 1).put("tables", tables).toString().getBytes(StandardCharsets.UTF_8));
        }
        Realm realm = Realm.getInstance(config);
        // Initialization runs against the open realm, and the realm is returned still open so a
        // test can write through it afterwards.
        new PhraseInitializer(context, realm, new ContentModel(), new AppSettings(context)).initialize();
        return realm;
    }

    @After
    public void emptyTheRepository() {
        // The phrase list is static and outlives a test, so without this one test's phrases would
        // leak into the next.
        PhraseRepository.getPhrases().clear();
    }

    private Realm openKannada() throws Exception {
        // Hello is favourited and never reviewed; Thank you was reviewed one day ago and Water
        // five days ago, both with a 3-day interval. Indexes 200 and 201 sit in one block and 600
        // in another.
        return openCourse(simply.learn.data.Language.KANNADA, new Object[][]{
                {200, "a0001", "ನಮಸ್ಕಾರ ಗೆಳೆಯ", "namaskara geleya", "Hello friend", "hello,friend", true, -1, 0},
                {201, "a0002", "ಧನ್ಯವಾದ", "dhanyavaada", "Thank you", null, false, 1, 3},
                {600, "a0003", "ನೀರು", "neeru", "Water", null, false, 5, 3}});
    }

    @Test
    public void courseFileBuildsThePhrasesTheScreensAskFor() throws Exception {
        openKannada();
        PhraseRepository repository = PhraseRepository.getInstance();
        // One phrase is built per progress entry, not per row: the file holds nine language rows
        // but gives three phrases.
        assertEquals(3, repository.size());

        Phrase hello = repository.forCategory(Category.GREETINGS, context).get(0);
        assertEquals("Hello friend", hello.getText());
        assertEquals("ನಮಸ್ಕಾರ ಗೆಳೆಯ", hello.getTranslationText());
        assertEquals("namaskara geleya", hello.getTranscriptText());
        // The sound name is the phrase label with ".mp3" appended.
        assertEquals("a0001.mp3", hello.getSoundName());
        // Words are split on spaces and paired by position with the glosses: the second word
        // "geleya" goes with the second gloss "friend".
        assertEquals("friend", hello.getWords().get(1).getEnglish());
        assertEquals("geleya", hello.getWords().get(1).getTranscript());
        // The comma-separated glosses "hello,friend" come back as the note "hello, friend".
        assertEquals("hello, friend", hello.getNote());

        // Indexes 200 and 201 fall into the greetings category; 600 lands in food.
        assertEquals(2, repository.forCategory(Category.GREETINGS, context).size());
        assertEquals(3, repository.forCategory(CategoryCatalog.ALL_PHRASES, context).size());
        assertEquals(Collections.singletonList(hello), repository.forCategory(CategoryCatalog.FAVORITE, context));
        // Search matches the romanization regardless of case, so "NEERU" finds the water phrase.
        assertSame(Category.FOOD, repository.search("NEERU").get(0).getCategory());
        assertEquals(1, repository.search("thank").size());
        // never studied is due; reviewed a day ago with a 3-day interval is not; five days ago is
        assertEquals(1, repository.countDueCards(Track.BEGINNER_TRACK, context));
        // Each track counts one of the two due phrases, Hello in greetings and Water in food, so
        // neither track covers both of those categories.
        assertEquals(1, repository.countDueCards(Track.TRAVELLER_BASICS_TRACK, context));
    }

    @Test
    public void favouritesViewsAndCorrectAnswersAreStoredInTheCourseFile() throws Exception {
        Realm realm = openKannada();
        Phrase hello = PhraseRepository.getInstance().forCategory(CategoryCatalog.FAVORITE, context).get(0);
        // Unfavourite, one wrong answer, one right answer, then a view, all written through the
        // realm returned by openCourse.
        hello.setFavorite(false, realm);
        hello.saveAnswer(realm, false);
        hello.saveAnswer(realm, true);
        hello.markViewed(realm);

        assertTrue(PhraseRepository.getInstance().forCategory(CategoryCatalog.FAVORITE, context).isEmpty());
        assertEquals(1, hello.getViewCount());
        // The same configuration is rebuilt only to locate the file; the values are read back from
        // disk as JSON.
        File file = new RealmConfigProvider(context).buildRealmConfiguration(simply.learn.data.Language.KANNADA, false).getFile();
        JSONObject stored = new JSONObject(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getJSONObject("tables").getJSONArray("StudyProgress").getJSONObject(0);
        assertFalse(stored.getBoolean("favorited"));
        assertTrue(stored.getBoolean("reviewed"));
        assertEquals(1, stored.getInt("score"));
    }

    @Test
    public void wordsOfALanguageWithoutRomanizationKeepTheirSpacesAndNoTranscript() throws Exception {
        openCourse(simply.learn.data.Language.GERMAN, new Object[][]{
                {200, "b0001", "Guten Tag", null, "Good day", "good,day", false, -1, 0}});
        // The course holds a single phrase, so index 0 is that phrase.
        Phrase phrase = PhraseRepository.getPhrases().get(0);
        assertEquals("Guten Tag", phrase.getTranslationText());
        assertNull(phrase.getTranscriptText());
        // "Guten Tag" still splits into two words on its space even with no romanization row.
        assertEquals(2, phrase.getWords().size());
    }

    @Test
    public void targetCultureAndInterfaceLocaleFollowTheStoredCourse() {
        android.content.SharedPreferences prefs = context.getSharedPreferences("pref_language", Context.MODE_PRIVATE);
        // Language here is the type in this package, not the simply.learn.data.Language used for
        // courses; with no course stored yet it resolves to UNIVERSAL.
        assertSame(Language.UNIVERSAL, CultureHelper.getTargetCulture(context));
        prefs.edit().putString("current_target_course_language", "kn").commit();
        assertSame(Language.KANNADA, CultureHelper.getTargetCulture(context));
        Locale.setDefault(new Locale("kn"));
        // With a Kannada device locale the interface locale is English, while a German device
        // locale is kept as is.
        assertEquals(Locale.ENGLISH, CultureHelper.getLocale(context));
        Locale.setDefault(Locale.GERMAN);
        assertEquals(Locale.GERMAN, CultureHelper.getLocale(context));
        prefs.edit().putString("current_target_course_language", "xx").commit();
        // a course this build doesn't know counts as the universal one, and its font still loads
        assertSame(Language.UNIVERSAL, CultureHelper.getTargetCulture(context));
        assertNotNull(new AssetHelper().getTypeface(context));
        // The default locale is JVM-wide, so it is reset here for the tests that run after this
        // one.
        Locale.setDefault(Locale.US);
    }
}
