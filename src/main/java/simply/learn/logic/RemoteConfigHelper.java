package simply.learn.logic;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

/**
 * Feature flags for the rate prompt and the promotions, from the remote configuration service.
 * The app's defaults apply until a fetch completes and its values are activated.
 */
public class RemoteConfigHelper {

    private static final String SHOW_RATE_DIALOG = "show_rate_dialog";
    private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

    public void initConfig() {
        // Set before the fetch so the rate flag reads true until fetched values are activated.
        config.setDefaults(Collections.<String, Object>singletonMap(SHOW_RATE_DIALOG, true));
        config.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // Runs even when the fetch failed; the previously active values then stay.
                activateConfig();
            }
        });
    }

    public void activateConfig() {
        config.activate();
    }

    /**
     * True picks the plain rate alert, false the RateMeDialog with its feedback button.
     */
    public boolean shouldShowRateDialog(Activity activity) {
        // Reads only activated values; before the first activation this is the default true.
        return config.getBoolean(SHOW_RATE_DIALOG);
    }
}
