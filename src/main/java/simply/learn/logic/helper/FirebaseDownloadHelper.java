/*
 * Reads one download description from the Realtime Database node "data/<nodeName>", turns it into
 * a DownloadItem and a CultureConfig through DownloadFactory, and chooses how to fetch the
 * content. A one-shot listener reads the node, and a node that does not exist starts nothing. In
 * the target app bundle, the first run (migration version 0 or below) records version 1 and
 * downloads the realm database through RealmHelper, while later runs start the file download. In
 * other builds, the two sound statuses start the file download and any other status downloads the
 * realm database.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import simply.learn.logic.download.DownloadFactory;
import simply.learn.logic.util.Logger;
import simply.learn.model.CultureConfig;
import simply.learn.model.DownloadItem;
import simply.learn.model.DownloadSettings;
import simply.learn.view.DownloadActivity;

public class FirebaseDownloadHelper {

    private final FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Every node name passed to downloadFile is resolved relative to "data/".
     */
    private final DatabaseReference dataRef = database.getReference("data/");
    private CultureConfig config;
    private DownloadActivity activity;
    private DownloadSettings settings;
    private DownloadFactory downloadFactory;
    private PreferenceStore preferenceStore;
    private Context context;
    private DownloadTask downloadTask;

    public FirebaseDownloadHelper(@NonNull DownloadActivity activity, DownloadSettings settings) {
        this.context = activity;
        this.activity = activity;
        this.settings = settings;
    }

    public void initFactory() {
        downloadFactory = new DownloadFactory(context);
    }

    public void downloadFile(String downloadStatus, String nodeName) {
        // The factory must exist before the listener fires, because onDataChange uses it.
        initFactory();
        // A single-value listener is called once with the node's current contents and is then
        // removed.
        dataRef.child(nodeName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // get download data
                    DownloadItem downloadItem =
                            downloadFactory.createDownloadItem(dataSnapshot);
                    // create cultureConfig object
                    config = downloadFactory.createDownloader(
                            downloadItem,
                            settings,
                            activity,
                            downloadStatus);
                    // always initiate download, independent of next action
                    downloadTask = new DownloadTask(context, config);
                    // PRDownloader is initialized before the branching, so it is ready on
                    // whichever path later calls startDownload.
                    downloadTask.initSingleDownload();

                    // check if the target app bundle is used
                    boolean shouldSkipDownload = new AppBundleHelper(context).isTargetAppBundle();
                    Logger.log(
                            "FirebaseDownloadHelper ",
                            "should skip downloadFile for new asset bundle: " + shouldSkipDownload
                    );
                    if (shouldSkipDownload) {
                        preferenceStore = new PreferenceStore(context);
                        // getMigrationVersion returns 0 when the value was never stored.
                        int currentMigrationCodeVersion = preferenceStore.getMigrationVersion();
                        Logger.log(
                                "FirebaseDownloadHelper ",
                                "currentMigrationCodeVersion: " + currentMigrationCodeVersion
                        );
                        // A stored 0 (never set) records 1 and downloads the realm database. A
                        // stored 1 on a later run starts the file download instead.
                        if (currentMigrationCodeVersion <= 0) {
                            // store reference version
                            preferenceStore.setMigrationVersion(1);
                            // download init realm db
                            RealmHelper realmHelper = new RealmHelper(context, config);
                            realmHelper.downloadRealm();
                        } else {
                            // normal flow
                            downloadTask.startDownload();
                        }
                    } else {
                        // normal flow
                        if (isFreeSound(downloadStatus) || isPaidSound(downloadStatus)) {
                            // Reached for the statuses "downloadSoundFree" and
                            // "downloadSoundPaid".
                            downloadTask.startDownload();
                        } else {
                            // download init realm db
                            RealmHelper realmHelper = new RealmHelper(context, config);
                            realmHelper.downloadRealm();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged, so no download starts.
                Log.w("FirebaseDownloadHelper ", "databaseError: onCancelled ", databaseError.toException());
            }
        });
    }

    private boolean isFreeSound(String downloadStatus) {
        return downloadStatus.equals("downloadSoundFree");
    }

    private boolean isPaidSound(String downloadStatus) {
        return downloadStatus.equals("downloadSoundPaid");
    }

}
