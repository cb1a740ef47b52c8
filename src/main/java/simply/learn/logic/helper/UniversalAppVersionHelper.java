/*
 * Keeps downloaded sound packs and the realm database in step with version codes published in the
 * Firebase Realtime Database under "data/". Each check reads the local code from the
 * "pref_universal_app_version_code" store, starts a one-time remote read, and compares the two
 * codes as strings in the callback. An empty local code is filled from the remote one. A code that
 * differs is saved, and DownloadActivity is opened with the target language and a download action.
 * The paid sound check runs only for purchasers, and the realm check closes the caller's Realm
 * before starting the re-download.
 */
package simply.learn.logic.helper;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import simply.learn.AppConfig;
import simply.learn.logic.util.Logger;
import simply.learn.model.Language;
import simply.learn.view.DownloadActivity;

public class UniversalAppVersionHelper {
    private Activity activity;
    private final String realmPathSuffix = "/text/realm";
    private final String soundZipPath = "/sound_zip/";
    private PreferenceStore preferences;
    private DatabaseReference realmRef;
    private DatabaseReference soundRef;
    private FirebaseDatabase firebase;


    /**
     * Leaves activity null, while the check methods pass activity on to PreferenceStore,
     * ProductHelper and ActivityHelper.
     */
    public UniversalAppVersionHelper() {
    }

    public UniversalAppVersionHelper(Activity fromActivity) {
        this.activity = fromActivity;
    }

    public boolean isUniversalApp() {
        return AppConfig.defaultLanguage == Language.UNIVERSAL;
    }

    public void checkFreeSoundVersion() {
        checkSoundVersion("free-");
    }

    public void checkPaidSoundVersion() {
        ProductHelper productHelper = new ProductHelper(activity);
        // Purchase means the single-culture or the all-in-one flag read by ProductHelper;
        // otherwise no paid check is made.
        if (productHelper.isPurchasedProduct())
            checkSoundVersion("paid-");
    }

    public void checkSoundVersion(final String key) {
        preferences = new PreferenceStore(activity);
        firebase = FirebaseDatabase.getInstance();

        final String appCode = new AppDirectoryProvider().getTargetCourseLanguage(activity);
        final String currentSoundUniversalAppVersionCodeRefKey = getSoundVersionKey(key, appCode);
        // The local code is read before the asynchronous call, so the callback compares against
        // its value at call time.
        final String localSoundUniversalAppVersionCode = preferences.getString("pref_universal_app_version_code", currentSoundUniversalAppVersionCodeRefKey);

        String zipSoundRemotePathSuffix = key + appCode + "_zip/";
        // For example, appCode "abc" and key "paid-" give the remote path
        // "abc/sound_zip/paid-abc_zip/" under "data/".
        String zipSoundRemotePath = appCode + soundZipPath + zipSoundRemotePathSuffix;
        Logger.log("UniversalAppVerHelper: ", "remotePath: " + zipSoundRemotePath);
        Logger.log("UniversalAppVerHelper: ", "key: " + key + " currentSoundUniversalAppVersionCodeRefKey:  " + currentSoundUniversalAppVersionCodeRefKey + " localSoundUniversalAppVersionCode : " + localSoundUniversalAppVersionCode);

        soundRef = firebase.getReference("data/");
        soundRef.child(zipSoundRemotePath).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A node without universalAppVersionCode, or a cancelled read, changes nothing.
                if (dataSnapshot.child("universalAppVersionCode").exists()) {
                    // The remote value is turned into text with toString, so a numeric 7 and a
                    // string "7" compare equal.
                    String remoteSoundUniversalAppVersionCode = dataSnapshot.child("/universalAppVersionCode/").getValue().toString();
                    Logger.log("UniversalAppVerHelper: ", "remoteSoundUniversalAppVersionCode: " + remoteSoundUniversalAppVersionCode);
                    // On the first check, free sounds only record the remote code. Paid sounds
                    // also start a download, because updateSoundAndDownload stores the same code
                    // again and opens DownloadActivity.
                    if (localSoundUniversalAppVersionCode.isEmpty()) {
                        preferences.putString("pref_universal_app_version_code", currentSoundUniversalAppVersionCodeRefKey, remoteSoundUniversalAppVersionCode);
                        Logger.log("UniversalAppVerHelper: ", "Save localSoundUniversalAppVersionCode : " + currentSoundUniversalAppVersionCodeRefKey + " : " + remoteSoundUniversalAppVersionCode);
                        if (key.equals("paid-")) {
                            updateSoundAndDownload(activity, key, currentSoundUniversalAppVersionCodeRefKey, remoteSoundUniversalAppVersionCode, localSoundUniversalAppVersionCode, appCode);
                        }
                    } else {
                        Logger.log("UniversalAppVerHelper: ", "Check remoteSoundUniversalAppVersionCode : " + remoteSoundUniversalAppVersionCode + " localSoundUniversalAppVersionCode: " + localSoundUniversalAppVersionCode);
                        // Any difference triggers an update, whether the remote code is higher or
                        // lower.
                        if (!remoteSoundUniversalAppVersionCode.equals(localSoundUniversalAppVersionCode)) {
                            updateSoundAndDownload(activity, key, currentSoundUniversalAppVersionCodeRefKey, remoteSoundUniversalAppVersionCode, localSoundUniversalAppVersionCode, appCode);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private String getSoundDownloadAction(String key) {
        String action;

        // Any key other than "paid-" selects the free download action.
        switch (key) {
            case "paid-":
                action = "downloadSoundPaid";
                break;
            default:
                action = "downloadSoundFree";
        }
        return action;
    }

    public void updateSoundAndDownload(Activity activity, String key, String currentSoundUniversalAppVersionCodeRefKey, String remoteSoundUniversalAppVersionCode, String localSoundUniversalAppVersionCode, String appCode) {
        Logger.log("UniversalAppVerHelper: ", "Update remoteSoundUniversalAppVersionCode : " + remoteSoundUniversalAppVersionCode + " localSoundUniversalAppVersionCode : " + localSoundUniversalAppVersionCode);
        // The new code is saved before DownloadActivity starts, so later checks already treat it
        // as current.
        preferences.putString("pref_universal_app_version_code", currentSoundUniversalAppVersionCodeRefKey, remoteSoundUniversalAppVersionCode);
        String action = getSoundDownloadAction(key);
        // The extras carry the target language and the action, either "downloadSoundPaid" or
        // "downloadSoundFree".
        new ActivityHelper().startActivityWithExtras(activity, DownloadActivity.class, "targetLanguage", appCode, "key", action);
    }

    public void checkRealmVersion(io.realm.Realm mRealm) {
        preferences = new PreferenceStore(activity);
        firebase = FirebaseDatabase.getInstance();

        // The language comes from PreferenceStore here, while the sound check asks
        // AppDirectoryProvider.
        String appCode = preferences.getTargetCourseLanguage();
        final String currentRealmUniversalAppVersionCodeRefKey = getRealmVersionKey(appCode);
        final String localUniversalAppVersionCode = preferences.getString("pref_universal_app_version_code", currentRealmUniversalAppVersionCodeRefKey);
        // For example, "abc" gives the remote path "abc/text/realm" under "data/".
        String realmRemotePath = appCode + realmPathSuffix;

        Logger.log("UniversalAppVerHelper: ", "currentRealmUniversalAppVersionCodeRefKey:  " + currentRealmUniversalAppVersionCodeRefKey + " localUniversalAppVersionCode : " + localUniversalAppVersionCode);

        realmRef = firebase.getReference("data/");
        realmRef.child(realmRemotePath).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.child("universalAppVersionCode").exists()) {
                    String remoteUniversalAppVersionCode = dataSnapshot.child("/universalAppVersionCode/").getValue().toString();
                    // On the first check only the code is saved; no re-download is started.
                    if (localUniversalAppVersionCode.isEmpty()) {
                        preferences.putString("pref_universal_app_version_code", currentRealmUniversalAppVersionCodeRefKey, remoteUniversalAppVersionCode);
                        Logger.log("UniversalAppVerHelper: ", "Save localRealmUniversalAppVersionCode : " + currentRealmUniversalAppVersionCodeRefKey + " : " + remoteUniversalAppVersionCode);
                    } else {
                        if (!remoteUniversalAppVersionCode.equals(localUniversalAppVersionCode)) {
                            Logger.log("UniversalAppVerHelper: ", "Update remoteRealmUniversalAppCodeVersion : " + remoteUniversalAppVersionCode + " " + "localRealmUniversalAppVersionCode : " + currentRealmUniversalAppVersionCodeRefKey + " : " + localUniversalAppVersionCode);
                            // The caller's Realm is closed first. The new code is then saved, and
                            // DownloadActivity opens with the "reDownloadRealm" action.
                            new RealmHelper().closeRealm(mRealm);
                            preferences.putString("pref_universal_app_version_code", currentRealmUniversalAppVersionCodeRefKey, remoteUniversalAppVersionCode);
                            new ActivityHelper().startActivityWithExtras(activity, DownloadActivity.class, "targetLanguage", appCode, "key", "reDownloadRealm");
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * RealmHelper.downloadRealm writes the downloaded version under this same key, so that version
     * counts as the local code here.
     */
    public String getRealmVersionKey(String appCode) {
        return "current_universal_app_version_code_realm_" + appCode;
    }

    public String getSoundVersionKey(String key, String appCode) {
        String currentSoundVersionKey;
        // Any key other than "paid-" maps to "free-", e.g. ("paid-", "abc") gives
        // "current_universal_app_version_code_sound_paid-abc".
        switch (key) {
            case "paid-":
                currentSoundVersionKey = "paid-" + appCode;
                break;
            default:
                currentSoundVersionKey = "free-" + appCode;
        }

        String currentSoundUniversalAppVersionCodeRefKey = "current_universal_app_version_code_sound_" + currentSoundVersionKey;
        return currentSoundUniversalAppVersionCodeRefKey;
    }
}
