/*
 * Maps language keys to the Language enum, its Locales and the list of available courses, and
 * chooses the interface locale. The target culture comes from PreferenceStore and is UNIVERSAL
 * when it is unset or unknown. getLocale uses that target culture to switch the interface to
 * English when the device language is the one being learned.
 */
package simply.learn.logic.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import simply.learn.logic.util.Logger;
import simply.learn.model.Language;

public class CultureHelper {

    /**
     * Checks every Language value, including ones whose isAvailable is false.
     */
    public static boolean isSupportedLanguage(String key) {
        for (Language language : Language.values()) {
            if (language.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static List<Language> getSupportedCultures() {
        return getSupportedCulturesExcept(null);
    }

    /**
     * With null nothing is excluded, since no enum value equals null.
     */
    public static List<Language> getSupportedCulturesExcept(Language excluded) {
        List<Language> cultures = new ArrayList<>();
        for (Language culture : Language.values()) {
            if (culture.isAvailable() && culture != excluded)
                cultures.add(culture);
        }
        return cultures;
    }

    public static Locale getLocaleForLanguage(String key) {
        if(key == null)
            return null;
        for (Language culture : Language.values()) {
            if (key.equals(culture.getKey())) {
                return culture.getLocale();
            }
        }
        return null;
    }

    public static Language getCultureForLanguage(String key) {
        if(key == null)
            return null;

        for (Language culture : Language.values()) {
            if (key.equals(culture.getKey())) {
                return culture;
            }
        }
        return null;
    }

    /**
     * A Chinese system language with country TW, HK or MO becomes traditional Chinese; the result
     * is English when the device language has no Language entry or equals the target culture's
     * key, so a device set to the course language gets an English interface.
     */
    public static Locale getLocale(Context context) {
        Locale systemLocale = Locale.getDefault();
        Locale locale = Locale.getDefault();
        String languageCode = locale.getLanguage();
        if (Language.CHINESE.getKey().equals(languageCode)) {
            String countryCode = locale.getCountry();
            if (Arrays.asList("TW", "HK", "MO").contains(countryCode)) {
                systemLocale = Locale.TRADITIONAL_CHINESE;
            }
        }
        return !isSupportedLanguage(languageCode) ||
                languageCode.equals(getTargetCulture(context).getKey()) ? Locale.ENGLISH : systemLocale;
    }

    public static String getLanguageCode(Context context) {
        return getLocale(context).getLanguage();
    }

    /**
     * Concatenation turns a null key into the text "null".
     */
    public static String asString(String key) {
        return "" + key;
    }

    public static Language getTargetCulture(Context context) {
        String targetLanguage = new PreferenceStore(context).getTargetLanguage();
        Logger.log("CultureHelper: ", "targetLanguage: "+targetLanguage+" getCultureForLanguage: "+ getCultureForLanguage(targetLanguage));

        // An empty stored target, or a key that no language here has, means UNIVERSAL.
        if (targetLanguage.isEmpty() || getCultureForLanguage(targetLanguage) == null) {
            return Language.UNIVERSAL;
        }

        return getCultureForLanguage(targetLanguage);
    }
}
