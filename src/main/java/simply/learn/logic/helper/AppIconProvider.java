/*
 * Finds drawable resources in the app's own package whose name is "icon_" plus a language code.
 * getAppIcon takes the code from CultureHelper's target culture, and getIconDrawable builds the
 * name and loads the drawable through ResourcesCompat.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import simply.learn.model.Language;

public class AppIconProvider {

    public static Drawable getAppIcon(@NonNull Context context) {
        Language targetCulture = CultureHelper.getTargetCulture(context);
        return getIconDrawable(targetCulture, context);
    }

    public static Drawable getIconDrawable(Language targetCulture, @NonNull Context context) {
        Resources res = context.getResources();
        // For a culture whose code is "de", this looks up the drawable named "icon_de".
        // getIdentifier returns 0 when no drawable has that name.
        String iconName = "icon_" + targetCulture.getCode();
        int iconId = res.getIdentifier(iconName, "drawable", context.getPackageName());
        return ResourcesCompat.getDrawable(res, iconId, null);
    }

    public int getIconResourceId(@NonNull Context context, String iconName) {
        // getIdentifier itself returns 0 for a missing name, so callers get 0 as the not-found
        // value either way.
        int iconId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (iconId != 0) {
            return iconId;
        } else {
            return 0;
        }
    }

    public String getIconName(@NonNull String languageKey) {
        // Uses the same "icon_" prefix as getIconDrawable, so getIconResourceId(context,
        // getIconName("de")) resolves the same drawable.
        return "icon_" + languageKey;
    }
}
