/*
 * Decides on each start whether to ask the user to rate the app. start must run first: it stores
 * the activity, config and tracker, opens the "apprater" preferences and, when shouldShowPrompt
 * allows it, shows the rate dialog and sets a flag so the prompt is not shown again.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.SharedPreferences;

import simply.learn.logic.analytics.AnalyticsTracker;
import simply.learn.logic.helper.DialogHelper;

public class AppRater {

    private Activity activity;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private RemoteConfigHelper remoteConfig;
    private AnalyticsTracker tracker;

    public void start(Activity activity, RemoteConfigHelper remoteConfig, AnalyticsTracker tracker) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
        this.tracker = tracker;

        prefs = activity.getSharedPreferences("apprater", 0);
        editor = prefs.edit();

        if (shouldShowPrompt()) {
            showPrompt();
        }
    }

    private boolean shouldShowPrompt() {
        if (prefs.getBoolean("dontshowagain", false)) {
            return false;
        }

        // Increment launch counter
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        // Every start that gets past the flag adds one launch, so the count keeps growing until
        // the prompt appears.
        editor.putLong("launch_count", launchCount);

        // Get date of first launch
        Long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }

        editor.apply();

        // Example: the first start gives count 1, so false; a second start an hour later gives
        // count 2 but is within the day, so false; a start on the next day passes and the prompt
        // shows.
        if (launchCount < 2 || System.currentTimeMillis() < firstLaunch + 86400000) {
            // if launch count is less than 2 or first launch less than 1 day ago, return false
            return false;
        }
        return true;
    }

    private void showPrompt() {
        DialogHelper.showRateDialog(activity, remoteConfig, tracker);
        // The flag is written right after the dialog is shown, whatever the user picks, so
        // shouldShowPrompt returns false on every later start.
        editor.putBoolean("dontshowagain", true);
        editor.apply();
    }
}
