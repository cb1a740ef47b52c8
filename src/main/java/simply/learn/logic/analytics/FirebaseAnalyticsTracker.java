/*
 * Maps the AnalyticsTracker calls onto Firebase Analytics events. Each public method writes string
 * values into the shared eventParams Bundle through putParam and putIndexedParam, then sendEvent
 * logs that Bundle under one of the Event names. Events carry CATEGORY, ACTION, LABEL and VALUE
 * keys, purchases carry product keys, and screen views add the screen name plus app settings
 * stored under numbered keys. The ensure helpers create the Bundle, the FirebaseAnalytics instance
 * and the tracker ids on demand, so tracking still works when initialize was not called.
 */
package simply.learn.logic.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.util.Logger;
import simply.learn.model.Category;
import simply.learn.model.Track;

/**
 * Sends app events to Firebase Analytics. Each call fills the Bundle that goes with its event; a
 * sent event starts a fresh one.
 */
public class FirebaseAnalyticsTracker extends BaseTracker {

    /**
     * Public and mutable; resolveTrackerId returns it for the global tracker in both debug and
     * normal mode, so a change affects only ids resolved afterwards.
     */
    public static String globalTrackerCode = "UA-XXXXXXXX-1";

    private static String logTag = "FirebaseAnalyticsTracker: ";

    private FirebaseAnalytics firebaseAnalytics;
    private AppSettings appInfo;
    /**
     * Shared across calls: any value put but not yet sent goes out with the next event.
     */
    private Bundle eventParams;

    private String appTrackerId;
    private String globalTrackerId;
    private Context context;
    private boolean debugMode;

    /**
     * Leaves appInfo unset; the screen-view methods read appInfo through addAppInfoParams, so they
     * require the other constructor.
     */
    public FirebaseAnalyticsTracker(Activity activity, boolean debugMode) {
        super(activity);
        context = activity;
        this.debugMode = debugMode;
    }

    public FirebaseAnalyticsTracker(Activity activity, AppSettings appInfo, boolean debugMode) {
        super(activity);
        context = activity;
        this.appInfo = appInfo;
        this.debugMode = debugMode;
    }

    @Override
    public void initialize() {
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Replaces the Bundle, dropping any params put before initialization.
        eventParams = new Bundle();
        appTrackerId = resolveTrackerId("APP_TRACKER", debugMode);
        globalTrackerId = resolveTrackerId("GLOBAL_TRACKER", debugMode);
    }

    @Override
    public void trackEvent(String category, String action) {
        ensureBundle();
        putParam(Param.CATEGORY, category);
        putParam(Param.ACTION, action);
        sendEvent(Event.CUSTOM_EVENT);
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        ensureBundle();
        putParam(Param.CATEGORY, category);
        putParam(Param.ACTION, action);
        putParam(Param.LABEL, label);
        sendEvent(Event.CUSTOM_EVENT);
    }

    @Override
    public void trackEvent(String category, String action, String label, long value) {
        ensureBundle();
        putParam(Param.CATEGORY, category);
        putParam(Param.ACTION, action);
        putParam(Param.LABEL, label);
        // Firebase params here are all strings, so the numeric value is sent as text, e.g. 7
        // becomes "7".
        putParam(Param.VALUE, String.valueOf(value));
        sendEvent(Event.CUSTOM_EVENT);
    }

    @Override
    public void trackPurchase(String category, String action, String productId, Double productPrice) {
        ensureBundle();
        // A missing price becomes -1.0, so the param always holds a number, sent as "-1.0".
        if (productPrice == null) {
            productPrice = -1.0;
        }
        putParam(Param.CATEGORY, category);
        putParam(Param.ACTION, action);
        putParam(Param.PRODUCT_ID, productId);
        putParam(Param.PRODUCT_PRICE, String.valueOf(productPrice));
        sendEvent(Event.PURCHASE);
    }

    @Override
    public void trackScreen(String screenName) {
        ensureBundle();
        setScreenName(screenName);
        sendEvent(Event.VIEW);
    }

    private void setScreenName(String screenName) {
        ensureBundle();

        ensureTrackerIds();
        // The resolved tracker id strings themselves serve as Bundle keys, each mapped to the
        // screen name, unlike the other overloads that use the SCREEN key.
        putParam(appTrackerId, screenName);
        putParam(globalTrackerId, screenName);
        addAppInfoParams();
    }

    private void addAppInfoParams() {
        ensureBundle();
        // App settings go under keys "2" to "10" and "13"; key "1" is left for the category or
        // track name set by addScreenParams, and since every key differs the put order has no
        // effect.
        putIndexedParam(2, String.valueOf(appInfo.isPlaySoundEnabled()));
        putIndexedParam(3, String.valueOf(appInfo.isRomanEnabled()));
        putIndexedParam(4, String.valueOf(appInfo.isQuizSwitchOn()));
        putIndexedParam(5, String.valueOf(appInfo.isFlashcardsEnabled()));
        putIndexedParam(6, String.valueOf(appInfo.isLowSoundLevel()));
        putIndexedParam(7, String.valueOf(appInfo.isMaleSpeaker()));
        putIndexedParam(8, appInfo.getLanguage());
        putIndexedParam(9, String.valueOf(appInfo.getTextSize()));
        putIndexedParam(13, String.valueOf(appInfo.isLearningReminderEnabled()));
        putIndexedParam(10, String.valueOf(appInfo.isPremium()));
    }

    private void putParam(String key, String value) {
        ensureBundle();
        eventParams.putString(key, value);
    }

    private void putIndexedParam(int index, String value) {
        ensureBundle();
        eventParams.putString(String.valueOf(index), value);
    }

    @Override
    public void trackScreen(String screenName, Category category) {
        ensureBundle();

        addScreenParams(screenName, category);
        sendEvent(Event.VIEW);
    }

    private void addScreenParams(String screenName, Category category) {
        ensureBundle();
        putParam(Param.SCREEN, screenName);
        // Key "1" holds the category's enum name.
        putIndexedParam(1, category.name());
        addAppInfoParams();
    }

    @Override
    public void trackScreen(String screenName, Track track) {
        ensureBundle();
        addScreenParams(screenName, track);
        sendEvent(Event.VIEW);
    }

    @Override
    public void sendRawEvent(String event, Bundle eventParams) {
        // Swaps in the caller's Bundle; after a send the field gets a new Bundle, and a null
        // Bundle makes sendEvent skip the event and leaves the field null until ensureBundle
        // recreates it.
        this.eventParams = eventParams;
        sendEvent(event);
    }

    private void addScreenParams(String screenName, Track track) {
        ensureBundle();
        putParam(Param.SCREEN, screenName);
        putIndexedParam(1, track.name());
        addAppInfoParams();
    }

    /**
     * Not part of AnalyticsTracker, so callers need this concrete type; it uses literal keys
     * instead of the Param names.
     */
    public void trackRealmError(String appId, String appVersionName, String appVersionCode, String targetLang) {
        ensureBundle();
        eventParams.putString("app_id", appId);
        eventParams.putString("app_version_name", appVersionName);
        eventParams.putString("app_version_code", appVersionCode);
        eventParams.putString("current_target_language", targetLang);

        Logger.log(logTag, "sendCustomRealmEvent: " + eventParams);
        sendEvent(Event.REALM_ERROR);
    }

    /**
     * The instance is fetched lazily; the null check mainly guards a null Bundle left by
     * sendRawEvent. A fresh Bundle after logging keeps the next event from reusing these params.
     */
    public void sendEvent(String event) {
        ensureFirebase();
        if (firebaseAnalytics != null && eventParams != null) {
            Logger.log(logTag, "logEvent: " + eventParams);
            firebaseAnalytics.logEvent(event, eventParams);
            eventParams = new Bundle();
        }
    }

    /**
     * The app id depends on debugMode, taking Tracker.APP_DEBUG or the string resource; any name
     * other than the two handled gives an empty string.
     */
    private String resolveTrackerId(String tracker, boolean debugMode) {
        switch (tracker) {
            case "APP_TRACKER":
                return debugMode ? Tracker.APP_DEBUG : context.getString(R.string.google_analytics_tracker_id);
            case "GLOBAL_TRACKER":
                return globalTrackerCode;
            default:
                return "";
        }
    }

    private void ensureBundle() {
        if (eventParams == null) {
            eventParams = new Bundle();
        }
    }

    private void ensureFirebase() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * Resolves the ids only if initialize has not already done so.
     */
    private void ensureTrackerIds() {
        if (appTrackerId == null) {
            appTrackerId = resolveTrackerId("APP_TRACKER", debugMode);
        }
        if (globalTrackerId == null) {
            globalTrackerId = resolveTrackerId("GLOBAL_TRACKER", debugMode);
        }
    }

    /**
     * Bundle keys for event and purchase params.
     */
    private static class  Param {
        public static final String LABEL = "LABEL";
        public static final String ACTION = "ACTION";
        public static final String VALUE = "VALUE";
        public static final String CATEGORY = "CATEGORY";
        public static final String SCREEN = "SCREEN";
        public static final String PRODUCT_ID = "PRODUCT_ID";
        public static final String PRODUCT_PRICE = "PRODUCT_PRICE";
    }

    /**
     * Event names passed to logEvent.
     */
    private static class  Event {
        public static final String VIEW = "screen_view";
        public static final String CUSTOM_EVENT = "custom_event";
        public static final String REALM_ERROR = "realm_error";
        public static final String PURCHASE = "purchase";
    }

    private static class Tracker {
        public static final String APP_DEBUG = "UA-XXXXXXXX-2";
    }

}
