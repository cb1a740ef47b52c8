/*
 * Common contract for analytics back ends: an initialize hook, screen views optionally tagged with
 * a category or track, categorized events with optional label and value, purchases, and raw bundle
 * events.
 */
package simply.learn.logic.analytics;

import android.os.Bundle;

import simply.learn.model.Category;
import simply.learn.model.Track;

public interface AnalyticsTracker {

    void initialize();

    // events
    void trackScreen(String screenName);

    void sendRawEvent(String event, Bundle eventParams);

    void trackEvent(String category, String action);

    void trackEvent(String category, String action, String label);

    void trackEvent(String category, String action, String label, long value);

    void trackPurchase(String category, String action, String purchaseValue, Double purchaseValueCurrency);

    void trackScreen(String screenName, Category category);

    void trackScreen(String screenName, Track track);
}
