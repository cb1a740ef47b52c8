package simply.learn.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import simply.learn.logic.helper.ContinentHelper;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.model.Language;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void defaultsAreAppliedOnceAndKeepTheUsersChoice() {
        AppSettings settings = new AppSettings(context);
        settings.applyDefaultPreferences();
        assertEquals(18, settings.getTextSizeValue());
        assertEquals("3", prefs.getString("pref_play_sound_level", null));
        prefs.edit().putString("pref_text_size", "24").commit();
        settings.applyDefaultPreferences();
        assertEquals(24, settings.getTextSizeValue());
    }

    @Test
    public void languageResolvesToItsLocaleOrFallsBack() {
        AppSettings settings = new AppSettings(context);
        prefs.edit().putString("pref_language", "de").commit();
        assertEquals(Locale.GERMAN, settings.getLocale());
        assertEquals(Language.GERMAN, settings.getLanguageEnum());
        prefs.edit().putString("pref_language", "xx").commit();
        assertEquals(CultureHelper.getLocale(context), settings.getLocale());
        assertEquals(Language.ENGLISH, settings.getLanguageEnum());
    }

    @Test
    public void continentComesFromTheSimCountry() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("DE");
        assertEquals("Europe", new ContinentHelper().getUserContinent(context));
        shadowOf(telephony).setSimCountryIso("zz");
        assertEquals("Asia", new ContinentHelper().getUserContinent(context));
    }
}
