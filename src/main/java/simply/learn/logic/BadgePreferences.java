package simply.learn.logic;

import android.content.Context;

import simply.learn.logic.helper.PreferenceStore;

/**
 * Remembers that the cross-promoted app was downloaded, under the same cross-promo flag that
 * PromoStarter reads, so that promotion is not offered again.
 */
public class BadgePreferences {

    private PreferenceStore preferences;

    public BadgePreferences(Context context) {
        preferences = new PreferenceStore(context);
    }

    public void markCrossPromoDownloaded() {
        // Both strings must match where the flag is read, or promotion is offered again.
        preferences.putBoolean("key_pref_cross_promo", "LING_APPS", true);
    }
}
