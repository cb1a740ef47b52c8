/*
 * Shows the app's preference screen from XML and adds up to two switches at runtime. A
 * romanization switch is added when the target culture has romanization. A male-speaker switch is
 * added to the sound category when the male sound file is packaged. A language change stores the
 * language, reloads phrase content into this fragment's Realm, applies the new locale and restarts
 * the settings activity; a speaker change only reloads content. The Realm opened in onCreate
 * serves every reload and is closed in onDestroy.
 */
package simply.learn.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;

import com.cgollner.unclouded.preferences.SwitchPreferenceCompat;

import java.util.Locale;

import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.analytics.AnalyticsTracker;
import simply.learn.logic.analytics.CompositeTracker;
import simply.learn.logic.realm.PhraseInitializer;
import simply.learn.logic.helper.AssetChecker;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.RealmHelper;
import simply.learn.logic.helper.TextHelper;
import simply.learn.logic.util.Logger;
import simply.learn.model.ContentModel;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final String logTag = "SettingsFragment: ";
    private PreferenceScreen screen;
    private String maleSoundFile = "a0001m.mp3";
    private Activity activity;
    private io.realm.Realm realm;
    private AnalyticsTracker tracker;
    private AppSettings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        settings = new AppSettings(activity);
        tracker = new CompositeTracker(activity);
        tracker.initialize();
        // Held for the fragment's lifetime, closed in onDestroy, and handed to PhraseInitializer
        // whenever language or speaker changes.
        realm = io.realm.Realm.getDefaultInstance();

        // Must run before setupPreferences, which looks up "pref_quiz_switch",
        // "pref_flashcards_switch" and "pref_key_sound_settings" on the screen this inflates.
        addPreferencesFromResource(R.xml.preferences);


        // Used only for the log line below; the switches built afterwards do not depend on it.
        boolean maleSpeakStatus = PreferenceManager
                .getDefaultSharedPreferences(activity).getBoolean("pref_male_speaker", false);

        Logger.log(logTag,"maleSpeakStatus: " + maleSpeakStatus );
        setupPreferences();

    }

    private void setupPreferences() {
        // Cached in a field because both add methods and both default setters look preferences up
        // on it.
        screen = getPreferenceScreen();


        addRomanPreference();
        addMaleSpeakerPreference();
    }


    private void addRomanPreference() {
        boolean isRomanAvailable = CultureHelper.getTargetCulture(activity).hasRomanization();
        if(isRomanAvailable) {

            // The quiz and flashcard defaults are set to true only when romanization exists;
            // otherwise these calls are skipped and the XML's settings stand.
            setQuizSwitchDefault();
            setFlashcardsSwitchDefault();

            Preference checkboxPref = new SwitchPreferenceCompat(activity);
            // A default applies only while "pref_roman" has no stored value, so a choice the user
            // already made is kept.
            checkboxPref.setDefaultValue(true);
            checkboxPref.setKey("pref_roman");
            checkboxPref.setTitle(R.string.pref_roman);

            screen.addPreference(checkboxPref);
            checkboxPref.setOrder(10);
        }
    }

    private void setQuizSwitchDefault() {
        // findPreference gives null when the key is absent, so the next line relies on
        // preferences.xml declaring "pref_quiz_switch"; the flashcards setter below relies on its
        // key the same way.
        Preference switcher = screen.findPreference("pref_quiz_switch");
        switcher.setDefaultValue(true);
    }

    private void setFlashcardsSwitchDefault() {
        Preference switcher = screen.findPreference("pref_flashcards_switch");
        switcher.setDefaultValue(true);
    }

    private void addMaleSpeakerPreference(){

        AssetChecker checker = new AssetChecker();
        // The switch appears only when this one file is packaged; its key is the same
        // "pref_male_speaker" that onCreate reads and onSharedPreferenceChanged reacts to.
        boolean isMaleSoundFileExistInApp = checker.soundFileExists(activity, maleSoundFile);
        Logger.log(logTag, "isMaleSoundFileExistInApp: " + isMaleSoundFileExistInApp);

        if(isMaleSoundFileExistInApp) {
            PreferenceGroup category = (PreferenceGroup) screen.findPreference("pref_key_sound_settings");
            // Turning off add-order lets setOrder(0) below put the new switch first in the sound
            // category instead of after the XML items.
            category.setOrderingAsAdded(false);

            Preference maleSpeakPreference = new SwitchPreferenceCompat(activity);
            maleSpeakPreference.setDefaultValue(false);
            maleSpeakPreference.setKey("pref_male_speaker");
            String maleSpeakerText = new TextHelper().getMaleSpeakerText(activity);
            maleSpeakPreference.setTitle(maleSpeakerText);
            maleSpeakPreference.setOrder(0);

            category.addPreference(maleSpeakPreference);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if(key.equals("pref_language")) {
            // The start reads the native language from the language store, so it keeps this choice.
            new PreferenceStore(activity).putLanguageString("pref_language", settings.getLanguage());

            syncContent();
            // Changes this fragment's Resources configuration so that strings loaded afterwards,
            // including those on the relaunched screen, use the new language.
            setLocale(settings.getLocale());

            Intent intent = new Intent(activity, SettingsActivity.class);
            startActivity(intent);
            // Finishing the current activity leaves only the freshly started settings screen,
            // rebuilt under the new locale.
            activity.finish();

        } else if(key.equals("pref_male_speaker")){
            // Reloads content so the phrase data follows the chosen speaker.
            syncContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate; any syncContent call after this would have no open
        // Realm.
        new RealmHelper().closeRealm(realm);
    }

    private void syncContent() {
        // Builds a fresh AppSettings for each sync instead of reusing the field, and hands over
        // the shared Realm.
        new PhraseInitializer(activity, realm, new ContentModel(), new AppSettings(
                activity)).initialize();
    }

    private void setLocale(Locale locale) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }



}
