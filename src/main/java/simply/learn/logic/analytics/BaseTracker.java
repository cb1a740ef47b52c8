package simply.learn.logic.analytics;

import android.app.Activity;

/**
 * Base of the analytics back ends: keeps the activity they were made for.
 */
public abstract class BaseTracker implements AnalyticsTracker {

    /**
     * Set once; subclasses use it for the tracker's whole life.
     */
    protected final Activity activity;

    public BaseTracker(Activity activity) {
        this.activity = activity;
    }
}
