/*
 * Writes user records in the Realtime Database under a root node, keyed by user id. The records
 * hold flat fields (app id, version, country, continent, course language), provider sub-records
 * for two sign-in methods, and boolean flags grouped by caption prefix. All write methods go
 * through rootRef, and only the one-argument constructor sets it and the formatter.
 * setCurrentTargetLanguage takes the uid from the currently signed-in Firebase user rather than
 * from a parameter.
 */
package simply.learn.logic.helper;

import android.util.Base64;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import app.context.SaltGenerator;
import simply.learn.logic.util.TextFormatter;

public class UserDataSaver {
    private TextFormatter formatter;
    private DatabaseReference rootRef;
    private final String separator = "_";
    private FirebaseUser user;
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private FirebaseDatabase database = createDatabase();
    private final String providerKey = "provider";
    private final String appIdKey = "appId";
    private final String uidKey = "uid";
    private final String usernameKey = "username";
    private final String passwordKey = "password";
    private final String emailKey = "email";
    private final String facebookKey = "facebook";
    private final String appVersionNameKey = "appVersionName";
    private final String appVersionCodeKey = "appVersionCode";
    private final String countryCodeKey = "countryCode";
    private final String continentKey = "continent";
    private final String currentTargetLanguageKey = "currentTargetLanguage";

    public UserDataSaver() {

    }

    public UserDataSaver(String rootPath) {
        // The field initializer already calls createDatabase. This check covers a null result from
        // that first call.
        if (database == null) database = createDatabase();
        formatter = new TextFormatter();
        // With rootPath "users", every write lands under users/<uid>/...
        rootRef = database.getReference(rootPath);
    }

    public FirebaseDatabase createDatabase() {
        return FirebaseDatabase.getInstance();
    }

    public void setField(String uid, String key, String value) {
        // setValue is asynchronous and no completion listener is attached, so a failed write is
        // not reported here.
        rootRef.child(uid).child(key).setValue(value);
    }

    public void setEmailUser(String uid, String email, String password) {
        // The layout is <uid>/provider/email/email for the address and
        // <uid>/provider/email/password for the hashed form.
        rootRef.child(uid).child(providerKey).child(emailKey).child(emailKey).setValue(email);
        rootRef.child(uid).child(providerKey).child(emailKey).child(passwordKey).setValue(hashPassword(password));
    }

    /** The sign-in service holds the password; the user record keeps only a salted PBKDF2 hash, as "salt:hash". */
    private String hashPassword(String password) {
        // Each call draws a new salt, so storing the same password twice gives different strings.
        // The hash uses 10000 iterations and a 256-bit output, and takes the salt bytes in the
        // platform's default charset.
        String salt = SaltGenerator.generateSalt();
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt.getBytes(), 10000, 256)).getEncoded();
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm is rethrown unchecked, so setEmailUser fails instead of storing
            // an empty value.
            throw new IllegalStateException(e);
        }
    }

    public void setFacebookUser(String uid, String username, String email) {
        // Mirrors the email layout under a second provider sub-record, storing the username and
        // email address.
        rootRef.child(uid).child(providerKey).child(facebookKey).child(usernameKey).setValue(username);
        rootRef.child(uid).child(providerKey).child(facebookKey).child(emailKey).setValue(email);
    }

    public void saveUserData(String userId, String countryCode, String continent, String currentTargetLanguage) {
        Log.d("FirebaseDBHelper", "FirebaseUser uid : " + userId);
        // A null userId writes nothing. The app id and version fields are constants written on
        // every call.
        if (userId != null) {
            String appVersionCode = String.valueOf(610);
            setField(userId, uidKey, userId);
            setField(userId, appIdKey, "simply.learn.kannada");
            setField(userId, appVersionNameKey, "5.1.0");
            setField(userId, appVersionCodeKey, appVersionCode);
            setField(userId, countryCodeKey, countryCode);
            setField(userId, continentKey, continent);
            setField(userId, currentTargetLanguageKey, currentTargetLanguage);
        }
    }

    public void setBooleanValue(String uid, String key, String caption, boolean value) {
        // A formatted caption "lesson_basic_1" is written at
        // <uid>/<key>/lesson_basic/lesson_basic_1. A caption without any underscore after
        // formatting writes nothing.
        String formattedCaption = formatter.format(caption);
        int lastIndexWord = formattedCaption.lastIndexOf(separator);
        if (lastIndexWord != -1) {
            String captionPrefix = formattedCaption.substring(0, lastIndexWord);
            rootRef.child(uid).child(key).child(captionPrefix).child(formattedCaption).setValue(value);
        }
    }

    public void setCurrentTargetLanguage(String language) {
        // Uses whoever is signed in at call time. With no signed-in user, nothing is written.
        user = auth.getCurrentUser();
        String userId = user != null ? user.getUid() : null;
        Log.d("FirebaseDBHelper", "FirebaseUser uid : " + userId);
        if (userId != null) {
            setField(userId, currentTargetLanguageKey, language);
        }
    }
}
