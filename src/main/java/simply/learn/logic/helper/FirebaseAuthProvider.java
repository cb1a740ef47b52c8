/*
 * Gives access to Firebase Authentication, reads typed fields from a Realtime Database snapshot of
 * a download node, and uploads a user's profile. setUserDataToFirebase gathers the country,
 * continent and course language for the activity, then writes them under "users" through
 * UserDataSaver.
 */
package simply.learn.logic.helper;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import simply.learn.logic.util.Logger;

public class FirebaseAuthProvider {

    private final String usersKey = "users";
    private final String defaultKey = "default";
    private Activity activity;

    public FirebaseAuthProvider(@NonNull Activity activity) {
        this.activity = activity;
    }

    public FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }

    public static String getFileName(DataSnapshot dataSnapshot) {
        // Reads the child "fileName". If the child is absent, getValue() returns null and the
        // toString() call throws NullPointerException.
        return dataSnapshot
                .child("fileName")
                .getValue()
                .toString();
    }

    public static String getDownloadUrl(DataSnapshot dataSnapshot, String serverKey) {
        Logger.log("FirebaseHelper", "targetDownloadUrl: " + serverKey);
        // serverKey picks which child holds the URL, so one node can carry several URLs under
        // different keys.
        return dataSnapshot
                .child(serverKey)
                .getValue()
                .toString();
    }

    public static int getFileTotalCount(DataSnapshot dataSnapshot) {
        // getValue(Integer.class) is unboxed to int, so a missing child yields null and the
        // unboxing throws.
        return dataSnapshot
                .child("fileTotalCount")
                .getValue(Integer.class);
    }

    public static long getFileSize(DataSnapshot dataSnapshot) {
        return dataSnapshot
                .child("fileSize")
                .getValue(Long.class);
    }

    public static int getUniversalAppVersionCode(DataSnapshot dataSnapshot) {
        return dataSnapshot
                .child("universalAppVersionCode")
                .getValue(Integer.class);
    }

    public void setUserDataToFirebase(String uid) {
        Logger.log("FirebaseHelper", "setUserDataToFirebase: " + uid);
        // The SIM country falls back to "default" when it is null. The continent and course
        // language are passed on as returned.
        String country = new ContinentHelper().getSimCountryCode(activity);
        if (country == null) {
            country = defaultKey;
        }
        String continent = new ContinentHelper().getUserContinent(activity);
        String targetLanguage = new AppDirectoryProvider().getLearningCourseLanguage(activity);
        // Writes under the "users" root node, keyed by uid.
        new UserDataSaver(usersKey).saveUserData(uid, country, continent, targetLanguage);
    }
}
