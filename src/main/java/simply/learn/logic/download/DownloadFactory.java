/*
 * Builds the inputs for asset downloads. It maps a download case name to a storage path under the
 * target course language. It turns a database snapshot into a DownloadItem, and it wraps an item
 * and its settings into a CultureConfig with a DownloadActivity delegate.
 */
package simply.learn.logic.download;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import simply.learn.logic.util.Logger;
import simply.learn.logic.helper.AppDirectoryProvider;
import simply.learn.logic.helper.AssetChecker;
import simply.learn.logic.helper.BucketHelper;
import simply.learn.logic.helper.FirebaseAuthProvider;
import simply.learn.model.CultureConfig;
import simply.learn.model.DownloadItem;
import simply.learn.model.DownloadSettings;
import simply.learn.view.DownloadActivity;

public class DownloadFactory {

    private Context context;
    private AssetChecker nameResolver;
    private BucketHelper pathResolver;

    private final String freePrefix = "free-";
    private final String paidPrefix = "paid-";
    private final String zipSuffix = "_zip";

    public DownloadFactory(@NonNull Context context){
        this.context = context;
    }

    /**
     * A null or unrecognised case name falls through to an empty path. With target language "de",
     * downloadSoundPaid gives "de/sound_zip/paid-de_zip", and both realm cases give
     * "de/text/realm".
     */
    public String resolveDownloadPath(@Nullable String caseName){
        String targetLanguage = new AppDirectoryProvider().getTargetCourseLanguage(context);
        String path = "";

        switch (caseName == null ? "" : caseName){
            case "downloadRealm":
            case "reDownloadRealm":
                path = targetLanguage + "/" + "text/realm";
                break;
            case "downloadSoundFree":
                path = targetLanguage + "/" + "sound_zip" +
                        "/" + freePrefix + targetLanguage + zipSuffix;
                break;
            case "downloadSoundPaid":
                path = targetLanguage + "/" + "sound_zip" +
                        "/" + paidPrefix + targetLanguage + zipSuffix;
                break;
        }
        Logger.debug("DownloadFactory: ", "Download Factory: " + path);
        return path;
    }

    public DownloadItem createDownloadItem(@NonNull com.google.firebase.database.DataSnapshot downloadCaseSnapshot){
        // initHelpers must run first because nameResolver and pathResolver stay null until it
        // does; it creates fresh helpers on every call.
        initHelpers();

        // Every field is read from the snapshot through FirebaseAuthProvider. The file name is
        // normalized by AssetChecker, and the URL is picked by a key that BucketHelper derives
        // from the context.
        String assetId = nameResolver.normalizeName(
                FirebaseAuthProvider.getFileName(downloadCaseSnapshot));

        int assetVersionCode = FirebaseAuthProvider.getUniversalAppVersionCode(downloadCaseSnapshot);

        String assetStorageUrl = FirebaseAuthProvider.getDownloadUrl(downloadCaseSnapshot,
                 pathResolver.getDownloadUrlKey(context));

        long fileSize =  FirebaseAuthProvider.getFileSize(downloadCaseSnapshot);

        int fileTotalCount =  FirebaseAuthProvider.getFileTotalCount(downloadCaseSnapshot);

        return new DownloadItem(assetId, assetVersionCode, assetStorageUrl, fileSize, fileTotalCount);
    }

    private void initHelpers(){
        nameResolver = new AssetChecker();
        pathResolver = new BucketHelper();
    }

    /**
     * Passes all four arguments unchanged to CultureConfig, nulls included.
     */
    public CultureConfig createDownloader(@Nullable DownloadItem downloadItem,
                                          @Nullable DownloadSettings downloadSettings,
                                          @NonNull DownloadActivity delegate, @Nullable String type){
        return new CultureConfig(downloadItem, downloadSettings, delegate, type);
    }

}
