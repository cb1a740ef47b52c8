/*
 * Fans every AnalyticsTracker call out to each tracker in its list, in insertion order, so callers
 * hold one object while several back ends could receive the same event. The constructor fills the
 * list with a single Firebase tracker, with debug mode off and app settings read through an
 * AppSettings built from the activity, so each call reaches only that one.
 */
package simply.learn.logic.analytics;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import simply.learn.logic.AppSettings;
import simply.learn.model.Category;
import simply.learn.model.Track;

public class CompositeTracker implements AnalyticsTracker{

    private List<AnalyticsTracker> trackers = new ArrayList<>();

    public CompositeTracker(Activity activity) {
        trackers.add(new FirebaseAnalyticsTracker(activity, new AppSettings(activity), false));
    }

    @Override
    public void initialize() {
        // Trackers are initialized in list order; an exception from one stops the ones after it.
        for (AnalyticsTracker tracker : trackers) {
            tracker.initialize();
        }
    }

    @Override
    public void trackEvent(String category, String action) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackEvent(category, action);
        }
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackEvent(category, action, label);
        }
    }

    @Override
    public void trackEvent(String category, String action, String label, long value) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackEvent(category, action, label, value);
        }
    }

    @Override
    public void trackPurchase(String category, String action, String purchaseValue, Double purchaseCurrency) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackPurchase(category, action, purchaseValue, purchaseCurrency);
        }
    }

    @Override
    public void trackScreen(String screenName) {
        // A null screen name is logged as a warning and dropped before any tracker sees it.
        if (screenName == null) {
            Log.w("TrackerClient", "ScreenName was null. ScreenViewEvent will not be tracked.");
            return;
        }
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackScreen(screenName);
        }
    }

    @Override
    public void trackScreen(String screenName, Category category) {
        if (screenName == null) {
            Log.w("TrackerClient", "ScreenName was null. ScreenViewEvent will not be tracked.");
            return;
        }
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackScreen(screenName, category);
        }
    }

    @Override
    public void trackScreen(String screenName, Track track) {
        // Unlike the other two trackScreen overloads, this one has no null check, so a null
        // screenName is passed on to every tracker.
        for (AnalyticsTracker tracker : trackers) {
            tracker.trackScreen(screenName, track);
        }
    }

    @Override
    public void sendRawEvent(String event, Bundle eventParams) {
        for (AnalyticsTracker tracker : trackers) {
            tracker.sendRawEvent(event, eventParams);
        }
    }
}
