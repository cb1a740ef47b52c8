package simply.learn.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

import simply.learn.kannada.R;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.model.Language;
import simply.learn.model.Phrase;

/**
 * The user's settings: typed access to the default SharedPreferences that the settings screen
 * (R.xml.preferences) edits.
 */
public class AppSettings {
    private static final String DEFAULT_LANGUAGE = "en";
    private static final String DEFAULT_TEXT_SIZE = "18";
    /**
     * Sound levels below this count as low; an unset level reads as this value, so it is never
     * low.
     */
    private static final int NORMAL_SOUND_LEVEL = 3;

    private final SharedPreferences prefs;
    private final Context context;

    public AppSettings(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context), context);
    }

    public AppSettings(SharedPreferences prefs, Context context) {
        this.prefs = prefs;
        this.context = context;
    }

    /** Writes the defaults of the settings screen once; values the user set stay. */
    public void applyDefaultPreferences() {
        // With readAgain false, Android applies the XML defaults only on the first call, so later
        // calls keep user edits.
        PreferenceManager.setDefaultValues(context, R.xml.preferences, false);
    }

    /** An int kept as text by a list preference, or the default when it is not set. */
    public int getIntOr(String key, int defaultValue) {
        // List preferences store text, so the value is parsed. A non-numeric string throws
        // NumberFormatException, and a non-string value throws ClassCastException.
        return Integer.parseInt(prefs.getString(key, String.valueOf(defaultValue)));
    }

    /** The user's (native) language code. */
    public String getLanguage() {
        return prefs.getString("pref_language", DEFAULT_LANGUAGE);
    }

    /** The user's language; English when the stored code is unknown. */
    public Language getLanguageEnum() {
        Language language = CultureHelper.getCultureForLanguage(getLanguage());
        return language != null ? language : Language.ENGLISH;
    }

    /** The locale of the user's language; the device's interface locale when the code is unknown. */
    public Locale getLocale() {
        Locale locale = CultureHelper.getLocaleForLanguage(getLanguage());
        return locale != null ? locale : CultureHelper.getLocale(context);
    }

    public boolean isRomanEnabled() {
        return prefs.getBoolean("pref_roman", true);
    }

    public boolean isMaleSpeaker() {
        return prefs.getBoolean("pref_male_speaker", false);
    }

    /** On: quiz questions are asked in the user's language (and the sound is hidden). */
    public boolean isQuizSwitchOn() {
        return prefs.getBoolean("pref_quiz_switch", false);
    }

    /** On: flashcards show the user's language first. */
    public boolean isFlashcardsEnabled() {
        return prefs.getBoolean("pref_flashcards_switch", false);
    }

    public boolean isPlaySoundEnabled() {
        return prefs.getBoolean("pref_play_sound", true);
    }

    public boolean isLowSoundLevel() {
        // Example: level 2 is low; 3 or higher is not.
        return getIntOr("pref_play_sound_level", NORMAL_SOUND_LEVEL) < NORMAL_SOUND_LEVEL;
    }

    public String getTextSize() {
        return prefs.getString("pref_text_size", DEFAULT_TEXT_SIZE);
    }

    /** The text size of phrases, in sp. */
    public int getTextSizeValue() {
        // Same parsing rule: "18" gives 18, and a non-numeric value throws.
        return Integer.parseInt(getTextSize());
    }

    public boolean isLearningReminderEnabled() {
        return prefs.getBoolean("pref_learning_reminder", false);
    }

    public void enableLearningReminder() {
        // apply updates memory at once and disk in the background, so a read right after already
        // sees it.
        prefs.edit().putBoolean("pref_learning_reminder", true).apply();
    }

    public void disableLearningReminder() {
        prefs.edit().putBoolean("pref_learning_reminder", false).apply();
    }

    public boolean isPremium() {
        return new ProductHelper(context).isPurchasedProduct();
    }

    /** The phrase in the course language, with its romanization below when that is shown. */
    public String getQuestionText(Phrase phrase) {
        String transcript = phrase.getTranscriptText();
        // A null or empty transcript adds no second line; translation "X" with transcript "x"
        // gives "X\nx".
        if (isRomanEnabled() && transcript != null && !transcript.isEmpty()) {
            return phrase.getTranslationText() + "\n" + transcript;
        }
        return phrase.getTranslationText();
    }

    /** The question side: the quiz or flashcards switch turns it to the user's language. */
    public String getQuestionForLanguage(Phrase phrase, boolean quiz) {
        return isNativeFirst(quiz) ? phrase.getText() : getQuestionText(phrase);
    }

    /** The answer side, the other language than the question. */
    public String getAnswerForLanguage(Phrase phrase, boolean quiz) {
        return isNativeFirst(quiz) ? getQuestionText(phrase) : phrase.getText();
    }

    private boolean isNativeFirst(boolean quiz) {
        // The quiz reads its own switch; every other caller reads the flashcards switch.
        return quiz ? isQuizSwitchOn() : isFlashcardsEnabled();
    }
}
