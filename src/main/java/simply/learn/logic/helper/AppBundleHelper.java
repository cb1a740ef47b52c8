/*
 * Checks for files packed in the app's assets and builds asset URIs for sound files under the
 * "sound" folder. It also reports whether the current build is one particular single-language
 * bundle by combining the stored target culture, a fixed flavor name and the universal-app flag.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import simply.learn.logic.util.Logger;

public class AppBundleHelper {

    private Context context;
    final String assetPrefix = "file:///android_asset/";
    private String[] languages = new String[]{"thai", "korean", "japanese", "german"};
    private String[] languageCodes = new String[]{"th", "ko", "ja", "de"};

    public AppBundleHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Opening and closing the stream is the existence test; any IOException, FileNotFoundException
     * included, is logged and gives false.
     */
    public boolean assetExists(String assetPath) {

        boolean isExist = false;

        try {
            context.getAssets().open(assetPath).close();
            isExist = true;
            Logger.log("AppBundleHelper: ", "isAssetSoundFileExist existed with path: " + assetPath);
        } catch (FileNotFoundException ex) {
            Logger.log("AppBundleHelper: ", "isAssetSoundFileExist failed: " + ex.toString());
        } catch (IOException ex) {
            Logger.log("AppBundleHelper: ", "isAssetSoundFileExist failed: " + ex.toString());
        }

        return isExist;
    }

    public String soundPath(@NonNull String path) {
        return String.format("sound/%s", path);
    }

    /**
     * Prepends the android_asset URI prefix to soundPath, so "hello.mp3" ends in sound/hello.mp3.
     */
    public Uri soundFileUri(@NonNull String soundPath) {
        Uri uri = Uri.parse(assetPrefix + soundPath(soundPath));
        Logger.log("AppBundleHelper: ", "soundFile uri: " + uri);
        return uri;
    }

    /**
     * True only when the target culture's long name is "kannada", that name is in the languages
     * list and the app is not the universal version.
     */
    public boolean isTargetAppBundle( ) {

        String currentAppLongName = CultureHelper.getTargetCulture(context).getLongName();
        String flavorLanguage = "kannada";

        boolean existed = Arrays.asList(languages).contains(flavorLanguage);

        boolean isUniversalApp = new UniversalAppVersionHelper().isUniversalApp();
        Logger.log("AppBundleHelper: ", "isTargetAppBundle: "+existed);
        Logger.log("AppBundleHelper: ", "targetCultureLongName: "+currentAppLongName);
        Logger.log("AppBundleHelper: ", "flavorLanguage: "+flavorLanguage);

        return flavorLanguage.equals(currentAppLongName) && existed && !isUniversalApp;
    }


}
