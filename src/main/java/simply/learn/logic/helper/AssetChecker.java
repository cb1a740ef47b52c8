/*
 * Locates and checks files in the app's private files directory, which holds sounds as "<course
 * language>/sound/<name>" and databases as "<name>.realm", and reads bundled asset text.
 * soundFileExists combines a storage check with a bundled-asset check through AppBundleHelper, but
 * counts the assets only when AppBundleHelper reports the target app bundle. getSoundFile takes
 * the course language straight from PreferenceStore. soundExistsOnStorage takes it from
 * AppDirectoryProvider, which substitutes a default language when none is stored.
 */
package simply.learn.logic.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.InputStream;

import simply.learn.logic.util.Logger;

public class AssetChecker {

    public String normalizeName(String soundFileName) {
        // Replaces every underscore, e.g. "a_b_mp3" becomes "a.b.mp3".
        return soundFileName.replace("_", ".");
    }

    public File getSoundFile(@NonNull final Context context, @NonNull final String soundFileName) {
        // build path
        final PreferenceStore preferenceStore = new PreferenceStore(context);

        // This is the raw stored value, read without the default-language fallback that
        // soundExistsOnStorage gets through AppDirectoryProvider.
        String targetLanguage = preferenceStore.getString("pref_language", "current_target_course_language");
        String soundPath = targetLanguage + "/sound/";

        File rootPath = new File(context.getFilesDir().getAbsolutePath(), soundPath);
        Logger.log("FileHelper: ", "soundFile rootPath: " + rootPath);

       // Only builds the path, and the file need not exist. With course "de" and name "x.mp3", the
       // result is <filesDir>/de/sound/x.mp3.
       return new File(rootPath, soundFileName);
    }

    public boolean realmExists(@NonNull final Context context, @NonNull final String fileName) {

        // A name of "course" is checked as <filesDir>/course.realm.
        String realmFileName = fileName + ".realm";
        // build path
        File rootPath = new File(context.getFilesDir().getAbsolutePath(), realmFileName);
        Logger.log("FileHelper: ", "realm rootPath: " + rootPath);

        return rootPath.exists();
    }

    public String readAssetText(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // Sizes the buffer from available(), fills it with a single read and decodes it as
            // UTF-8. Any exception is only printed, so the method returns null when the asset
            // cannot be opened or read.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    public boolean soundExistsOnStorage(@NonNull final Context context, @NonNull final String filename) {
        String courseStorageName = (new AppDirectoryProvider()).getLearningCourseLanguage(context);
        String sourcePath = courseStorageName + "/sound/" + filename;
        File f = new File(context.getFilesDir().getAbsolutePath(), sourcePath);
        return f.exists();
    }

    private boolean existsInAssets(@NonNull final Context context, @NonNull final String filename) {
        AppBundleHelper appBundleHelper = new AppBundleHelper(context);
        // The asset path comes from AppBundleHelper.soundPath, not from the storage layout used
        // above.
        return appBundleHelper.assetExists(appBundleHelper.soundPath(filename));
    }

    public boolean soundFileExists(@NonNull final Context context, @NonNull final String soundFileName) {
        // Both checks run before the branch, even though the asset result is used only for the
        // target app bundle.
        boolean isExistOnStorageExist = soundExistsOnStorage(context, soundFileName);
        boolean isSoundFileFromAssetFolderExist = existsInAssets(context, soundFileName);
        boolean isTargetAppBundle = new AppBundleHelper(context).isTargetAppBundle();
        if (isTargetAppBundle) {
            Logger.log("FileHelper: ", "Case 1: new app bundle");
            Logger.log("FileHelper: ", "soundFileName: " + soundFileName + " isExistOnStorageExist: " +
                    isExistOnStorageExist);
            Logger.log("FileHelper: ", "soundFileName: " + soundFileName + " isSoundFileFromAssetFolderExist: " +
                    isSoundFileFromAssetFolderExist);

            // In the target app bundle, a sound found in either the assets or storage counts. In
            // any other build, only the storage copy counts.
            return isSoundFileFromAssetFolderExist || isExistOnStorageExist;
        } else {
            Logger.log("FileHelper: ", "Case 2: not a new app bundle");
            return isExistOnStorageExist;
        }
    }
}
