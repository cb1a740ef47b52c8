/*
 * Wraps SharedPreferences. Most values go to named private files, and setDefaultString writes to
 * the default preferences file. Language settings live in the "pref_language" file and the
 * migration counter in "key_pref_migration". Each call fetches the SharedPreferences again, and
 * reads return "", false or 0 when a key is absent.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

public class PreferenceStore {
    private Context context;

    public PreferenceStore(@NonNull Context context) {
        this.context = context;
    }

    public void setDefaultString(String name, String value) {
        // Writes to the default file rather than a named one, using apply(), which saves
        // asynchronously. The getters in this class read named files, so they do not read this
        // value.
        SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sprefs.edit();
        editor.putString(name, value);
        editor.apply();
    }

    public String getTargetLanguage() {
        // Reads the same file and key as getTargetCourseLanguage, and also yields "" when unset.
        return context
                .getSharedPreferences("pref_language", Context.MODE_PRIVATE)
                .getString("current_target_course_language", "");
    }

    public void putString(String prefName, String key, String value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .edit();
        editor.putString(key, value);
        // commit() writes synchronously, unlike apply() in setDefaultString. Its success result is
        // not checked.
        editor.commit();
    }

    public void putInt(String prefName, String key, int value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String prefName, String key, boolean value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public Boolean getBoolean(String prefName, String key) {
        // Although the return type is a boxed Boolean, it is never null here, because an absent
        // key yields false.
        return context
                .getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public String getString(String prefName, String key) {
        return context
                .getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public void putLanguageString(String key, String value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences("pref_language", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getTargetCourseLanguage() {
        return getString("pref_language", "current_target_course_language");
    }

    public String getNativeLanguage() {
        // The key has the same name as the file, "pref_language", and is separate from the
        // course-language key in that file.
        return context
                .getSharedPreferences("pref_language", Context.MODE_PRIVATE)
                .getString("pref_language", "");
    }

    public void setMigrationVersion(int version) {
        putInt(
                "key_pref_migration",
                "migration_version_code",
                version
        );
    }

    public int getMigrationVersion() {
        // Returns 0 when never set, which FirebaseDownloadHelper treats as not yet migrated.
        return context
                .getSharedPreferences("key_pref_migration", Context.MODE_PRIVATE)
                .getInt("migration_version_code", 0);
    }
}
