/*
 * Reads the course language and native language codes from the "pref_language" preferences through
 * PreferenceStore, and applies a locale to the app's resources. When the stored value is empty,
 * the two language getters fall back to a default: the course language to LanguageDefaults'
 * default, and the native language to the language of the device's default locale. Each getter
 * logs the code it chose.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import java.util.Locale;

import simply.learn.LanguageDefaults;
import simply.learn.logic.util.Logger;

public class AppDirectoryProvider {

    public String getTargetCourseLanguage(Context context) {
        // Returns the raw stored code with no fallback, so the result is "" when nothing has been
        // saved, unlike getLearningCourseLanguage.
        return new PreferenceStore(context).getString("pref_language", "current_target_course_language");
    }

    public void setLocale(Context context, Locale locale) {
        // Changes the Configuration held by this context's Resources and writes it back, so later
        // resource lookups through that Resources object use the new locale.
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    public String getLearningCourseLanguage(@NonNull Context context) {
        String language = new PreferenceStore(context).getTargetCourseLanguage();
        // An empty stored value is replaced, so an unset preference yields
        // LanguageDefaults.getDefaultLanguage() rather than "".
        if (language.isEmpty() || language == null) {
            language = LanguageDefaults.getDefaultLanguage();
        }
        Logger.log("LanguageHelper: ", "getRealLearningCourseLanguage : " + language);
        return language;
    }

    public String getNativeLanguage(@NonNull Context context) {
        String language = new PreferenceStore(context).getNativeLanguage();
        // An empty stored native language becomes the device default, e.g. "en" on a device whose
        // default locale is English.
        if (language.isEmpty() || language == null) {
            language = Locale.getDefault().getLanguage();
        }
        Logger.log("LanguageHelper: ", "getRealNativeLanguage : " + language);
        return language;
    }
}
