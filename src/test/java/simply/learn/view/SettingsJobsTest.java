/*
 * Drives the settings and language-selection screens under Robolectric and checks that stored
 * preferences change what other screens produce. setUp stores the Kannada course code before each
 * test, so every screen starts on that course. The first test reads the settings fragment's
 * switches, flips each one and observes the effect through the word-by-word dialog, the media
 * handler's speed and sound file, and a native-language change that restarts the activity. The
 * second test walks from the selection screen through two picker activities, handing each picker's
 * result back by hand. It then checks the download button offline, online and with the course
 * installed.
 */
package simply.learn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.SwitchPreference;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import simply.learn.host.AppHost;
import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.MediaHandler;
import simply.learn.model.LanguageItem;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;
import simply.learn.model.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the course code is stored before any activity is
        // built; the kn sound folder and kn.realm file used later follow from this value.
        context.getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit()
                .putString("current_target_course_language", "kn").commit();
    }

    /** Settings shows its switches (male voice when the course's sounds hold it); romanization, male voice and speed take effect; a new language rebuilds the phrases and restarts settings. */
    @Test
    public void settingsAreShownSavedAndTakeEffect() throws Exception {
        AppHost.run(true);
        final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs posted main-thread work so the preference fragment is attached before it is looked
        // up.
        idle();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.pref_content);
        SwitchPreference roman = (SwitchPreference) fragment.findPreference("pref_roman");
        // Romanization starts on, so the word row shows the script followed by its romanization.
        assertTrue(roman.isChecked());
        SwitchPreference male = (SwitchPreference) fragment.findPreference("pref_male_speaker");
        assertEquals("Male Kannada voice", male.getTitle().toString());
        assertEquals("ನಮಸ್ಕಾರ namaskāra", wordRow(activity));

        roman.setChecked(false);
        // A dialog built after the switch changes shows the translation instead of the
        // romanization.
        assertEquals("ನಮಸ್ಕಾರ hello", wordRow(activity));

        // A local subclass exposes getSpeedForLevel to the test; a new instance is made for each
        // check, after each setting change.
        class Player extends MediaHandler {
            Player() {
                super(activity);
            }

            float speed(int offset) {
                return getSpeedForLevel(offset);
            }
        }
        // Offset 0 gives 1.2 at the starting level; after the level is set to 5, the same offset
        // gives 1.8.
        assertEquals(1.2f, new Player().speed(0), 0f);
        ((ListPreference) fragment.findPreference("pref_play_sound_level")).setValue("5");
        assertEquals(1.8f, new Player().speed(0), 0f);

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 100 ms length and no preparation delay, so play() can load
        // it; each created player's shadow is collected so its source can be read.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        male.setChecked(true);
        new Player().play(PhraseRepository.getPhrases().get(0), 0);
        // With the male voice on, the first phrase's sound is taken from files/kn/sound, under the
        // course code stored in setUp.
        assertEquals(DataSource.toDataSource(new File(context.getFilesDir(), "kn/sound/a0200m.mp3").getAbsolutePath()),
                players.get(0).getDataSource());

        ((ListPreference) fragment.findPreference("pref_language")).setValue("de");
        // The language change is handled through posted work, so the looper is idled before the
        // checks.
        idle();
        // The activity finishes and starts itself again, and the locale, the stored native
        // language and the first phrase all switch to German.
        assertTrue(activity.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("de", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals("de", new simply.learn.logic.helper.PreferenceStore(context).getNativeLanguage());
        assertEquals("Hallo", PhraseRepository.getPhrases().get(0).getText());
    }

    /** Texts of the first row of the word-by-word dialog. */
    private String wordRow(Activity activity) {
        // A phrase with a single word entry makes row 0 the only row.
        Phrase phrase = new Phrase(null, null, null);
        phrase.setWords(Arrays.asList(new WordEntry("ನಮಸ್ಕಾರ", "namaskāra", "hello")));
        // The dialog is built fresh on each call, so it reflects the switch as it stands now.
        Dialog dialog = new WordByWordDialog(activity, phrase, new AppSettings(activity)).buildWordDialog();
        dialog.show();
        ListView list = dialog.findViewById(R.id.listView);
        // Row 0 is requested from the adapter directly, with no recycled view, so no layout pass
        // is needed.
        android.view.View row = list.getAdapter().getView(0, null, list);
        String first = ((TextView) row.findViewById(R.id.item1Word)).getText().toString();
        String second = ((TextView) row.findViewById(R.id.item2Word)).getText().toString();
        String third = ((TextView) row.findViewById(R.id.item3Word)).getText().toString();
        dialog.dismiss();
        // The cells shift with the romanization setting: when item2 has text the row reads item2
        // then item1, otherwise item1 then item3, so the script comes first either way. Example:
        // romanization on gives "ನಮಸ್ಕಾರ namaskāra", off gives "ನಮಸ್ಕಾರ hello".
        return second.isEmpty() ? first + " " + third : second + " " + first;
    }

    /** Native language from the flag picker, course from the icon picker; offline gives the dialog, online the download, an installed course opens. */
    @Test
    public void chooseLanguagesThenDownloadTheCourse() throws Exception {
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();

        // The click only records the picker intent, so the test builds the picker from that
        // captured intent.
        select.findViewById(R.id.linear_body_native_language).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(LanguagePickerActivity.class.getName(), pick.getComponent().getClassName());
        LanguagePickerActivity picker = Robolectric.buildActivity(LanguagePickerActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.language_picker_gridView);
        assertEquals(Arrays.asList("English", "German"), names(grid));

        SearchView search = picker.findViewById(R.id.language_picker_search_view);
        // "an" keeps names containing it: German matches and English does not; clearing the query
        // restores both.
        search.setQuery("an", false);
        assertEquals(Arrays.asList("German"), names(grid));
        search.setQuery("", false);
        assertEquals(Arrays.asList("English", "German"), names(grid));

        // Position 1 is German. The picker finishes with a result intent, which receiveResult
        // hands to the selection activity because Robolectric does not deliver it.
        grid.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("German", ((TextView) select.findViewById(R.id.txt_native_select_language_title)).getText().toString());
        assertEquals("de", new simply.learn.logic.helper.PreferenceStore(context).getNativeLanguage());

        select.findViewById(R.id.linear_body_course_language).performClick();
        pick = shadowOf(select).getNextStartedActivity();
        picker = Robolectric.buildActivity(LanguagePickerActivity.class, pick).setup().get();
        grid = picker.findViewById(R.id.language_picker_gridView);
        // Named in the language just chosen, sorted, the universal app left out.
        List<String> courses = names(grid);
        List<String> sorted = new ArrayList<>(courses);
        Collections.sort(sorted);
        assertEquals(sorted, courses);
        // English must appear exactly once and is named Englisch, in the newly chosen language.
        assertEquals(1, Collections.frequency(courses, "Englisch"));
        search = picker.findViewById(R.id.language_picker_search_view);
        // A filter-and-clear round trip must bring back the same sorted order.
        search.setQuery("an", false);
        search.setQuery("", false);
        assertEquals(sorted, names(grid));
        // The item is found by its name, since its position depends on the sort.
        grid.performItemClick(null, courses.indexOf("Kannada"), 0);
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Kannada", ((TextView) select.findViewById(R.id.txt_select_learning_language_title)).getText().toString());

        // The live network and its info are saved so they can be restored after the offline case.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.Network network = connectivity.getAllNetworks()[0];
        android.net.NetworkInfo info = connectivity.getNetworkInfo(network);
        shadowOf(connectivity).clearAllNetworks();
        // a network gone between the listing and its lookup counts as none
        shadowOf(connectivity).addNetwork(org.robolectric.shadows.ShadowNetwork.newInstance(7), null);
        // Offline, an alert with the no-internet text shows and no activity starts.
        select.findViewById(R.id.btnStartDownload).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.noInternetText),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(select).getNextStartedActivity());

        // Restoring the saved network lets the same click start the download with key
        // downloadSoundFree, while kn stays stored as the course.
        shadowOf(connectivity).addNetwork(network, info);
        select.findViewById(R.id.btnStartDownload).performClick();
        Intent download = shadowOf(select).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("downloadSoundFree", download.getStringExtra("key"));
        assertEquals("kn", context.getSharedPreferences("pref_language", Context.MODE_PRIVATE)
                .getString("current_target_course_language", ""));

        // With the course on the device, the button opens it.
        Files.write(new File(context.getFilesDir(), "kn.realm").toPath(), "{\"tables\":{}}".getBytes());
        // The screen is rebuilt after the file is written, so it starts with the course present.
        select = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        select.findViewById(R.id.btnStartDownload).performClick();
        assertEquals(StartTabActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    /**
     * Reads names from the adapter, which holds the filtered list, so the result follows the
     * current search.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((LanguageItem) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void idle() {
        // Runs every main-looper task that is due; posted work waits until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
