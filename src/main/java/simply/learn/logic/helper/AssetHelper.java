/*
 * Loads the app font for the learner's target language from fonts/<long name>/appFont.ttf in
 * assets and falls back to the English font when that asset can't be loaded. The result is also
 * kept in a field that each call overwrites.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.graphics.Typeface;

import simply.learn.logic.util.Logger;

public class AssetHelper {

    private Typeface typeface;

    public AssetHelper() {

    }

    public Typeface getTypeface(Context context) {

        String currentLangguage = new CultureHelper().getTargetCulture(context).getLongName();
        Logger.log("AssetHelper: ", "getTypeFaced currentLangguage: " + currentLangguage);

        String font_path = "fonts/" + currentLangguage + "/appFont.ttf";
        Logger.log("AssetHelper: ", "getTypeFaced font_path: " + font_path);

        try {

            typeface = Typeface.createFromAsset(context.getAssets(), font_path);

            Logger.log("AssetHelper: ", "getTypeFaced typeface1: " + font_path);

            return typeface;

        } catch (RuntimeException e) {

            // Typeface.createFromAsset throws a RuntimeException for a missing font asset; this
            // English fallback has none of its own, so a missing English font reaches the caller.
            String langType = "fonts" + "/" + "english" + "/" + "appFont.ttf";

            typeface = Typeface.createFromAsset(context.getAssets(), langType);

            Logger.log("AssetHelper: ", "getTypeFaced typeface2: " + langType);

            return typeface;
        }
    }

}
