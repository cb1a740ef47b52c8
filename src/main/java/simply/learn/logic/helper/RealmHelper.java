/*
 * Fetches realm database metadata from the Firebase Realtime Database and then sets up the local
 * realm for the target culture. downloadRealm resolves a path under "data/" and reads it once. It
 * turns the snapshot into a DownloadItem, builds a downloader from the stored CultureConfig's
 * settings and activity, records the remote version in preferences, and passes the new config to
 * initializeRealmFile. The version goes under the "current_universal_app_version_code_realm_" key
 * that UniversalAppVersionHelper compares against. closeRealm uses no instance state.
 */
package simply.learn.logic.helper;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import simply.learn.data.Language;
import simply.learn.logic.download.DownloadFactory;
import simply.learn.logic.util.Logger;
import simply.learn.logic.realm.RealmInitializer;
import simply.learn.logic.realm.UniversalRealmWriter;
import simply.learn.model.ContentModel;
import simply.learn.model.CultureConfig;
import simply.learn.model.DownloadItem;

public class RealmHelper {
    private final String logTag = "RealmHelper, ";
    private final FirebaseDatabase firebase;
    private DownloadItem realmFile;
    private DownloadFactory fileHelper;
    private PreferenceStore preferences;
    private DatabaseReference databaseRef;
    private Context context;
    private CultureConfig downloadConfig;

    /**
     * Sets no context or config, which downloadRealm and initializeRealmFile both read; closeRealm
     * needs neither.
     */
    public RealmHelper() {
        firebase = FirebaseDatabase.getInstance();
        databaseRef = firebase.getReference("data/");
    }

    public RealmHelper(Context context, CultureConfig config) {
        firebase = FirebaseDatabase.getInstance();
        databaseRef = firebase.getReference("data/");
        this.context = context;
        this.downloadConfig = config;
    }

    /**
     * fileHelper and preferences stay null until this runs; downloadRealm calls it first because
     * it uses both.
     */
    public void initHelpers() {
        fileHelper = new DownloadFactory(context);
        preferences = new PreferenceStore(context);
    }

    public void initializeRealmFile(CultureConfig config) {
        Logger.log(logTag, "initializeRealmFile getTargetCulture" + CultureHelper.getTargetCulture(context));
        RealmInitializer initializer = new RealmInitializer(
                context,
                Language.fromLanguageKey(CultureHelper.getTargetCulture(context)),
                new ContentModel(),
                new UniversalRealmWriter(context, config)
        );
        initializer.initialize(true);
    }

    public void downloadRealm() {
        initHelpers();
        String childPath = fileHelper.resolveDownloadPath("downloadRealm");
        Logger.log(logTag, "realm childPath: " + childPath);

        DatabaseReference realmRef = databaseRef.child(childPath);

        ValueEventListener realmEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the node is missing, or the read is cancelled, nothing is stored and no realm
                // is initialized.
                if (dataSnapshot.exists()) {
                    realmFile = new DownloadFactory(context).createDownloadItem(dataSnapshot);
                    Logger.log(logTag, "downloadFile fileName: " + realmFile.fileName + " downloadUrl: " + realmFile.downloadUrl);
                    // Replaces downloadConfig with the downloader's result. This reads the
                    // previous config's settings and activity, so the two-argument constructor
                    // must have supplied a non-null config.
                    downloadConfig = new DownloadFactory(context)
                            .createDownloader(realmFile, downloadConfig.settings, downloadConfig.activity, "downloadRealm");

                    realmFile = fileHelper.createDownloadItem(dataSnapshot);
                    String realmUniversalAppVersionCodeRefKey = "current_universal_app_version_code_realm_" + new AppDirectoryProvider().getTargetCourseLanguage(context);
                    // The key ends with the target course language, e.g. "abc" gives
                    // "current_universal_app_version_code_realm_abc", and the value is the
                    // snapshot's version as text.
                    preferences.putString("pref_universal_app_version_code", realmUniversalAppVersionCodeRefKey, String.valueOf(realmFile.version));

                    // Runs after the version is stored and uses the config returned by
                    // createDownloader.
                    initializeRealmFile(downloadConfig);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Reads the value once and then detaches; the callback runs later, so downloadRealm
        // returns before any of the work above happens.
        realmRef.addListenerForSingleValueEvent(realmEventListener);
    }

    public void closeRealm(io.realm.Realm mRealm) {
        // Null and already-closed realms are skipped, so calling this twice is harmless.
        if (mRealm != null) {
            if (!mRealm.isClosed()) {
                mRealm.close();
            }
        }
    }
}
