/*
 * Stores and reads the user's logged-in flag as a boolean in the private "pref_auth" shared
 * preferences under the key "is_user_login"; isLoggedIn returns false until setLoggedIn has
 * written a value.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class AuthPreferences {
    private Context context;

    public AuthPreferences(@NonNull Context context) {
        this.context = context;

    }

    public void putPrefBoolean(String key, boolean value) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("pref_auth",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning, so a following isLoggedIn sees the new
        // value; its boolean success result is not checked.
        editor.commit();
    }

    public void setLoggedIn(boolean isLoggedIn) {
        putPrefBoolean("is_user_login", isLoggedIn);
    }

    public boolean isLoggedIn() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("pref_auth", Context.MODE_PRIVATE);
        return sharedpreferences.getBoolean("is_user_login", false);
    }
}
