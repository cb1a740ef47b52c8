package simply.learn.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import simply.learn.kannada.R;
import simply.learn.logic.helper.AppIconProvider;

/**
 * The app of another course language, as the other-apps grid shows it.
 */
public class MoreAppItem {
    private final Language language;
    private final Context context;

    public MoreAppItem(Language language, Context context) {
        this.language = language;
        this.context = context;
    }

    /** The course language's name in the given language, e.g. "Thai"; the universal app's is "All languages". */
    public CharSequence getTitle(Language uiLanguage) {
        // The universal app has no single language whose name could be shown.
        if (language == Language.UNIVERSAL) {
            return context.getString(R.string.shop_promo_all_language_button_text);
        }
        // The name is given in the user's locale. With English, pt_BR gives "Portuguese (Brazil)".
        return language.getLocale().getDisplayName(uiLanguage.getLocale());
    }

    /**
     * Returns a drawable, not a resource id.
     */
    public Drawable getIconRes() {
        return AppIconProvider.getIconDrawable(language, context);
    }

    public String getPackageName() {
        return language.getPackageName();
    }
}
