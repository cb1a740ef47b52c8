/*
 * Hosts the settings fragment under a toolbar and keeps it subscribed to preference changes while
 * visible. onCreate places a SettingsFragment into pref_content. onResume registers it as a change
 * listener on its screen's SharedPreferences and onPause removes it, so changes reach it only
 * while resumed. On destroy, the inherited realm field is handed to RealmHelper to close.
 */
package simply.learn.view;

import android.os.Bundle;

import simply.learn.kannada.R;
import simply.learn.logic.helper.RealmHelper;

public class SettingsActivity extends CustomActionBarActivity {
    private SettingsFragment settingsFragment;
    private RealmHelper resourceCleaner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences_layout);
        settingsFragment = new SettingsFragment();
        resourceCleaner = new RealmHelper();

        setupToolbar("SHOW_TITLE");
        setTitle(R.string.settings);

        // getFragmentManager is the platform fragment manager, so SettingsFragment must be a
        // platform fragment; commit schedules the replace rather than running it at once.
        getFragmentManager().beginTransaction().replace(R.id.pref_content, settingsFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen tracking is skipped when the inherited tracker is null.
        if(tracker != null) tracker.trackScreen(getLocalClassName());

        // set the preference change listener
        settingsFragment.getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(settingsFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // remove the preference change listener
        settingsFragment.getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(settingsFragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, passing the realm field inherited from the base activity.
        resourceCleaner.closeRealm(realm);
    }
}
