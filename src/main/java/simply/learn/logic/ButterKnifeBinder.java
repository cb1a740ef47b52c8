package simply.learn.logic;

import android.app.Activity;

import butterknife.ButterKnife;

/**
 * Binds the views and click handlers of a helper object (not an activity) from an activity's
 * layout.
 */
public class ButterKnifeBinder {

    public void bindToActivity(Object target, Activity activity) {
        // Call after setContentView; the views are looked up in the activity's window.
        ButterKnife.bind(target, activity);
    }
}
