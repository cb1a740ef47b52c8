package simply.learn.logic;

import android.app.Activity;

/**
 * Feature flags for the rate prompt and the promotions. The app ships their default values; no
 * remote configuration service is reached, so activating the config keeps the defaults.
 */
public class RemoteConfigHelper {

    private boolean rateDialog;

    public void initConfig() {
        rateDialog = true;
    }

    public void activateConfig() {
        initConfig();
    }

    /**
     * True picks the plain rate alert, false the RateMeDialog with its feedback button.
     */
    public boolean shouldShowRateDialog(Activity activity) {
        return rateDialog;
    }
}
