/*
 * Persists SDK state in one private SharedPreferences file, reached through the INSTANCE singleton
 * and static wrappers that forward to it. Public getters and setters tie each setting to a string
 * key and go through private typed helpers; structured values become JSON through the JsonHelper
 * serializer and are read back by class. applyCheckResponse fans a server CheckResponse out over
 * several keys, and hasAllSettings later validates those stored JSON strings against each type's
 * SizeRule list. Every write ends in an editor's apply(), and each helper asks the application
 * context for the file again.
 */
package app.context;

import android.content.SharedPreferences;

import com.smartlook.sdk.smartlook.analytics.event.annotations.EventTrackingMode;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import app.api.model.CheckResponse;
import app.api.model.InitResponse;
import app.context.session.SessionVidTable;
import app.json.JsonHelper;
import app.recording.video.model.VideoSize;
import app.validation.JsonValidator;
import app.validation.SizeRule;

public final class SettingsStore {
    public static final SettingsStore INSTANCE = new SettingsStore();

    // A locally set rendering mode wins over the one sent by the server.
    public static final String getInternalRenderingMode() {
        String renderingMode = INSTANCE.getString("INTERNAL_RENDERING_MODE");
        if (renderingMode == null) {
            renderingMode = INSTANCE.getString("SERVER_INTERNAL_RENDERING_MODE");
        }
        // With neither key stored the result is "native"; setInternalRenderingMode(null) deletes
        // the local key, which lets the server value take effect again.
        return renderingMode != null ? renderingMode : "native";
    }

    /**
     * A null argument removes the local override; RenderingModeGuard does this for restricted
     * modes.
     */
    public final void setInternalRenderingMode(String renderingMode) {
        putString("INTERNAL_RENDERING_MODE", renderingMode);
    }

    public static final boolean getGlSurfaceCapture() {
        return INSTANCE.getBoolean("GL_SURFACE_CAPTURE");
    }

    public final void setGlSurfaceCapture(boolean value) {
        putBoolean("GL_SURFACE_CAPTURE", value);
    }

    public static final boolean getSdkExperimental() {
        return INSTANCE.getBoolean("SDK_EXPERIMENTAL");
    }

    public final void setSdkExperimental(boolean value) {
        putBoolean("SDK_EXPERIMENTAL", value);
    }

    public static final int getSdkFrameRate() {
        // Defaults to 2 frames when nothing has been stored.
        return INSTANCE.getInt("SDK_FRAME_RATE", 2);
    }

    public static final void setSdkFrameRate(int frameRate) {
        INSTANCE.putInt("SDK_FRAME_RATE", frameRate);
    }

    public final Long getApplicationStartTimestamp() {
        return getLong("APPLICATION_START_TIMESTAMP");
    }

    public final void setApplicationStartTimestamp(long value) {
        putLong("APPLICATION_START_TIMESTAMP", value);
    }

    /**
     * Reads the same key as getLastSettleTimestamp, so the two always return the same value.
     */
    public final Long getLastApplicationSettleTimestamp() {
        return getLong("LAST_APPLICATION_SETTLE_TIMESTAMP");
    }

    public final Long getLastSettleTimestamp() {
        return getLong("LAST_APPLICATION_SETTLE_TIMESTAMP");
    }

    public final void setLastApplicationSettleTimestamp(long value) {
        putLong("LAST_APPLICATION_SETTLE_TIMESTAMP", value);
    }

    public static final Integer getLastCheckFramerate() {
        return INSTANCE.getInteger("LAST_CHECK_FRAMERATE");
    }

    public static final void setLastCheckFramerate(int value) {
        INSTANCE.putInt("LAST_CHECK_FRAMERATE", value);
    }

    public static final Integer getLastCheckBitrate() {
        return INSTANCE.getInteger("LAST_CHECK_BITRATE");
    }

    public static final void setLastCheckBitrate(int value) {
        INSTANCE.putInt("LAST_CHECK_BITRATE", value);
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON, so
     * callers cannot tell these cases apart.
     */
    public final JSONObject getSessionUserProps() {
        JSONObject props;
        try {
            String json = getString("SESSION_USER_PROPS");
            props = json != null ? new JSONObject(json) : null;
        } catch (Exception e) {
            props = null;
        }
        return props;
    }

    /**
     * A null object passes null to putString, which removes the key, so the getter then returns
     * null.
     */
    public final void setSessionUserProps(JSONObject props) {
        String json;
        if (props != null) {
            json = props.toString();
        } else {
            json = null;
        }
        putString("SESSION_USER_PROPS", json);
    }

    public final JSONObject getSessionUserImmutableProps() {
        JSONObject props;
        try {
            String json = getString("SESSION_USER_IMMUTABLE_PROPS");
            props = json != null ? new JSONObject(json) : null;
        } catch (Exception e) {
            props = null;
        }
        return props;
    }

    public final void setSessionUserImmutableProps(JSONObject props) {
        String json;
        if (props != null) {
            json = props.toString();
        } else {
            json = null;
        }
        putString("SESSION_USER_IMMUTABLE_PROPS", json);
    }

    public final String getSessionUserIdentifier() {
        return getString("SESSION_USER_IDENTIFIER");
    }

    public final void setSessionUserIdentifier(String identifier) {
        putString("SESSION_USER_IDENTIFIER", identifier);
    }

    public final boolean isIdentifyAlreadyDone() {
        return getBoolean("IDENTIFY_ALREADY_DONE");
    }

    public final void setIdentifyAlreadyDone(boolean done) {
        putBoolean("IDENTIFY_ALREADY_DONE", done);
    }

    public final String getAnalyticsGlobalProps() {
        return getString("ANALYTICS_GLOBAL_PROPS");
    }

    public final void setAnalyticsGlobalProps(String props) {
        putString("ANALYTICS_GLOBAL_PROPS", props);
    }

    public final String getAnalyticsGlobalImmutableProps() {
        return getString("ANALYTICS_GLOBAL_IMMUTABLE_PROPS");
    }

    public final void setAnalyticsGlobalImmutableProps(String props) {
        putString("ANALYTICS_GLOBAL_IMMUTABLE_PROPS", props);
    }

    public final void clearAnalyticsGlobalProps() {
        removeKeys("ANALYTICS_GLOBAL_PROPS", "ANALYTICS_GLOBAL_IMMUTABLE_PROPS");
    }

    @EventTrackingMode
    public static final String getEventTrackingMode() {
        String string = INSTANCE.getString("EVENT_TRACKING_MODE");
        // Falls back to "full_tracking" when no mode has been stored.
        return string != null ? string : "full_tracking";
    }

    public final void setEventTrackingMode(@EventTrackingMode String mode) {
        putString("EVENT_TRACKING_MODE", mode);
    }

    public final String getLastKnownSdkVersion() {
        return getString("LAST_KNOWN_SDK_VERSION");
    }

    public final void setLastKnownSdkVersion(String version) {
        // Rejects null; needsConsistencyCheck compares the stored value with the running SDK
        // version.
        Intrinsics.checkParameterIsNotNull(version, "version");
        putString("LAST_KNOWN_SDK_VERSION", version);
    }

    public final String getSdkFramework() {
        return getString("SDK_FRAMEWORK");
    }

    public final void setSdkFramework(String framework) {
        putString("SDK_FRAMEWORK", framework);
    }

    public final String getSdkFrameworkVersion() {
        return getString("SDK_FRAMEWORK_VERSION");
    }

    public final void setSdkFrameworkVersion(String version) {
        putString("SDK_FRAMEWORK_VERSION", version);
    }

    public final String getSdkFrameworkPluginVersion() {
        return getString("SDK_FRAMEWORK_PLUGIN_VERSION");
    }

    public final void setSdkFrameworkPluginVersion(String version) {
        putString("SDK_FRAMEWORK_PLUGIN_VERSION", version);
    }

    public final void clearAll() {
        // Wipes every key in the preferences file, including server-sent settings and rendering
        // overrides, not just one group.
        getPreferences().edit().clear().apply();
    }

    /**
     * -1 doubles as the absent marker: a missing key and a stored -1 both come back as null, so
     * setLastCheckBitrate(-1) followed by getLastCheckBitrate() yields null.
     */
    private final Integer getInteger(String key) {
        int value = getPreferences().getInt(key, -1);
        if (value == -1) {
            return null;
        }
        return Integer.valueOf(value);
    }

    private final void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    private final int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * Uses the same -1 marker as getInteger; resetLastSettleTimestamp writes -1 so the settle
     * getters report null.
     */
    private final Long getLong(String key) {
        long value = getPreferences().getLong(key, -1);
        if (value == -1) {
            return null;
        }
        return Long.valueOf(value);
    }

    private final void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    private final String getString(String key) {
        return getPreferences().getString(key, null);
    }

    /**
     * Yields "NOT_DEFINED" for a missing key; the throw runs only if the preferences return null
     * despite the non-null default.
     */
    private final String getStringWithDefault(String key) {
        String string = getPreferences().getString(key, "NOT_DEFINED");
        if (string != null) {
            return string;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Passing null removes the key rather than storing a null string, which the nullable setters
     * rely on to clear values.
     */
    private final void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    private final boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    private final void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * Serializes data with the shared JsonHelper serializer and stores the text under key;
     * getObject reverses this for a given class.
     */
    public final void putObject(Object data, String key) {
        getPreferences().edit().putString(key, JsonHelper.Companion.getSerializer().serialize(data)).apply();
    }

    public final <T> T getObject(String key, Class<T> cls) {
        // A missing key reaches the deserializer as an empty string, not null.
        return JsonHelper.Companion.getSerializer().deserialize(getPreferences().getString(key, ""), cls);
    }

    /**
     * Every removal shares one editor and one apply(), so they are committed together; an empty
     * argument list applies no change.
     */
    public final void removeKeys(String... keys) {
        SharedPreferences.Editor edit = getPreferences().edit();
        for (String key : keys) {
            edit.remove(key);
        }
        edit.apply();
    }

    private final SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, limiting the file to this app; the lookup repeats on
        // each call instead of being held in a field.
        SharedPreferences preferences = ContextUtils.getAppContext().getSharedPreferences("SMART_LOOK_SDK", 0);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "ContextExtractor.appCont…ME, Context.MODE_PRIVATE)");
        return preferences;
    }

    public final void setCrashlyticsEnabled(boolean enabled) {
        putBoolean("CRASHLYTICS_ENABLED", enabled);
    }

    public final boolean isCrashlyticsEnabled() {
        return getBoolean("CRASHLYTICS_ENABLED");
    }

    public static final String getDashboardVisitorUrl() {
        return INSTANCE.getString("SDK_DASHBOARD_VISITOR_URL");
    }

    public final String getSdkSettingKey() {
        // Returns "NOT_DEFINED" instead of null when no key has been set.
        return getStringWithDefault("SDK_SETTING_KEY");
    }

    public final void setSdkSettingKey(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        putString("SDK_SETTING_KEY", key);
    }

    public final String getLatestVidHash() {
        return getString("SDK_SETTING_LATEST_VID_HASH");
    }

    public final void setLatestVidHash(String vidHash) {
        Intrinsics.checkParameterIsNotNull(vidHash, "vidHash");
        putString("SDK_SETTING_LATEST_VID_HASH", vidHash);
    }

    public final SessionVidTable getSessionVidHashTable() {
        return getObject("SDK_SETTING_VID_HASH_TABLE", SessionVidTable.class);
    }

    public final void setSessionVidHashTable(SessionVidTable sessionVidTable) {
        Intrinsics.checkParameterIsNotNull(sessionVidTable, "sessionToVidTable");
        putObject(sessionVidTable, "SDK_SETTING_VID_HASH_TABLE");
    }

    /**
     * A null argument is ignored, keeping any earlier stored value; recording settings and SDK
     * options follow the same rule.
     */
    public final void setAnalyticsSettings(CheckResponse.AnalyticsSettings analyticsSettings) {
        if (analyticsSettings != null) {
            putObject(analyticsSettings, "SDK_ANALYTICS_SETTINGS");
        }
    }

    public final CheckResponse.RecordingSettings getRecordingSettings() {
        return getObject("SDK_RECORDING_SETTINGS", CheckResponse.RecordingSettings.class);
    }

    /**
     * Private, so recording settings arrive only through applyCheckResponse.
     */
    private final void setRecordingSettings(CheckResponse.RecordingSettings recordingSettings) {
        if (recordingSettings != null) {
            putObject(recordingSettings, "SDK_RECORDING_SETTINGS");
        }
    }

    public final CheckResponse.SdkOptions getSdkOptions() {
        return getObject("SDK_OPTIONS", CheckResponse.SdkOptions.class);
    }

    public final void setSdkOptions(CheckResponse.SdkOptions sdkOptions) {
        if (sdkOptions != null) {
            putObject(sdkOptions, "SDK_OPTIONS");
            // Copies the server's rendering mode into the fallback key read by
            // getInternalRenderingMode; a null mode removes that key, so "native" applies unless a
            // local override exists.
            setServerInternalRenderingMode(sdkOptions.getRenderingMode());
        }
    }

    public final void setServerInternalRenderingMode(String renderingMode) {
        putString("SERVER_INTERNAL_RENDERING_MODE", renderingMode);
    }

    public final CheckResponse.Consent getConsent() {
        return getObject("SDK_CONSENT", CheckResponse.Consent.class);
    }

    public final void setConsent(CheckResponse.Consent consent) {
        Intrinsics.checkParameterIsNotNull(consent, "consent");
        putObject(consent, "SDK_CONSENT");
    }

    public final boolean isReferrerUpdateForce() {
        return getBoolean("REFERRER_UPDATE_FORCE");
    }

    public final void setReferrerUpdateForce(boolean force) {
        putBoolean("REFERRER_UPDATE_FORCE", force);
    }

    public final String getReferrerValue() {
        return getString("REFERRER_VALUE");
    }

    public final void setReferrerValue(String referrer) {
        Intrinsics.checkParameterIsNotNull(referrer, "key");
        putString("REFERRER_VALUE", referrer);
    }

    public final String getReferrerSource() {
        return getString("REFERRER_SOURCE");
    }

    public final void setReferrerSource(String source) {
        Intrinsics.checkParameterIsNotNull(source, "key");
        putString("REFERRER_SOURCE", source);
    }

    /**
     * True when the running SDK version differs from the last recorded one or the checked flag was
     * never set; with version A stored and version B running it returns true even after
     * markConsistencyChecked.
     */
    public final boolean needsConsistencyCheck() {
        return !Intrinsics.areEqual(SdkInfo.INSTANCE.getSdkVersion(), INSTANCE.getLastKnownSdkVersion()) || !INSTANCE.isConsistencyChecked();
    }

    public final boolean isConsistencyChecked() {
        return getBoolean("CONSISTENCY_CHECKED");
    }

    /**
     * Only the flag half of needsConsistencyCheck is satisfied here; a version mismatch still
     * makes it return true.
     */
    public final void markConsistencyChecked() {
        putBoolean("CONSISTENCY_CHECKED", true);
    }

    public final FolderSizeChecker.Item getFolderSize() {
        return getObject("FOLDER_SIZE", FolderSizeChecker.Item.class);
    }

    public final void setFolderSize(FolderSizeChecker.Item folderSize) {
        Intrinsics.checkParameterIsNotNull(folderSize, "folderSize");
        putObject(folderSize, "FOLDER_SIZE");
    }

    public static final VideoSize getSdkVideoSize() {
        return INSTANCE.getObject("SDK_VIDEO_SIZE", VideoSize.class);
    }

    public final void setSdkVideoSize(VideoSize videoSize) {
        Intrinsics.checkParameterIsNotNull(videoSize, "videoSize");
        putObject(videoSize, "SDK_VIDEO_SIZE");
    }

    public final void resetLastSettleTimestamp() {
        // Writes -1 instead of removing the key; getLong maps -1 to null, so both settle getters
        // then return null, exactly as after clearLastSettleTimestamp.
        putLong("LAST_APPLICATION_SETTLE_TIMESTAMP", -1);
    }

    public final void clearLastSettleTimestamp() {
        putLong("LAST_APPLICATION_SETTLE_TIMESTAMP", -1);
    }

    public static final void clearSdkInitResponse() {
        INSTANCE.removeKeys("SDK_INIT_RESPONSE");
    }

    public static final void setSdkInitResponse(InitResponse initResponse) {
        Intrinsics.checkParameterIsNotNull(initResponse, "recordingSettings");
        INSTANCE.putObject(initResponse, "SDK_INIT_RESPONSE");
    }

    public static final InitResponse getSdkInitResponse() {
        return INSTANCE.getObject("SDK_INIT_RESPONSE", InitResponse.class);
    }

    // Checks every stored object against the rules of its type.
    public final boolean hasAllSettings() {
        // The && chain stops at the first key whose stored JSON fails its rules, so later keys are
        // not read.
        return matchesRules("FOLDER_SIZE", FolderSizeChecker.Item.Companion.getRules()) && matchesRules("SDK_VIDEO_SIZE", VideoSize.Companion.getRules()) && matchesRules("SDK_INIT_RESPONSE", InitResponse.Companion.getRules()) && matchesRules("SDK_ANALYTICS_SETTINGS", CheckResponse.AnalyticsSettings.Companion.getRules()) && matchesRules("SDK_RECORDING_SETTINGS", CheckResponse.RecordingSettings.Companion.getRules()) && matchesRules("SDK_OPTIONS", CheckResponse.SdkOptions.Companion.getRules()) && matchesRules("SDK_CONSENT", CheckResponse.Consent.Companion.getRules());
    }

    private final boolean matchesRules(String key, List<SizeRule> rules) {
        // A key never written is validated as an empty string.
        return JsonValidator.INSTANCE.matches(getPreferences().getString(key, ""), rules);
    }

    public static final void setReferrer(String referrer, String source) {
        // Sets the force flag together with the value and source as three separate applies, not
        // one batch.
        Intrinsics.checkParameterIsNotNull(referrer, "referrer");
        Intrinsics.checkParameterIsNotNull(source, "source");
        INSTANCE.setReferrerUpdateForce(true);
        INSTANCE.setReferrerValue(referrer);
        INSTANCE.setReferrerSource(source);
    }

    /**
     * The enabled flag is always overwritten, but the visitor URL only when present, so an earlier
     * URL survives a response without one. setSdkInitResponse rejects null, so a response lacking
     * an init response fails after the flag and URL are written and before any settings are
     * stored. setSdkOptions runs last and also updates the server rendering mode.
     */
    public final void applyCheckResponse(CheckResponse checkResponse) {
        Intrinsics.checkParameterIsNotNull(checkResponse, "checkResponse");
        INSTANCE.putBoolean("SDK_SETTING_ENABLED", checkResponse.isEnabled());
        if (checkResponse.getVisitorUrl() != null) {
            INSTANCE.putString("SDK_DASHBOARD_VISITOR_URL", checkResponse.getVisitorUrl());
        }
        INSTANCE.setSdkInitResponse(checkResponse.getInitResponse());
        INSTANCE.setAnalyticsSettings(checkResponse.getAnalyticsSettings());
        INSTANCE.setRecordingSettings(checkResponse.getRecordingSettings());
        INSTANCE.setSdkOptions(checkResponse.getSdkOptions());
    }

    public final void setApplicationDurationInBackground(long duration) {
        putLong("APPLICATION_DURATION_IN_BACKGROUND", duration);
    }
}
