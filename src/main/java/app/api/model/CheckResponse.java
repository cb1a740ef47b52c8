/*
 * Holds the settings-check answer as immutable top-level fields, with nested section classes for
 * analytics, recording, SDK options and consent. Each section pairs its public fields with a
 * Companion whose getRules lists keys and value types in the form JsonValidator.matches checks a
 * parsed JSON object against.
 */
package app.api.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.validation.SizeRule;

/** The server's answer to the settings check; any section may be absent (null). */
public final class CheckResponse {
    /**
     * A primitive, so unlike the section references it is never null; every field here is final
     * and set once by the constructor.
     */
    private final boolean enabled;
    private final String visitorUrl;
    private final InitResponse initResponse;
    private final AnalyticsSettings analyticsSettings;
    private final RecordingSettings recordingSettings;
    private final SdkOptions sdkOptions;

    public CheckResponse(boolean enabled, String visitorUrl, InitResponse initResponse, AnalyticsSettings analyticsSettings,
                         RecordingSettings recordingSettings, SdkOptions sdkOptions) {
        this.enabled = enabled;
        this.visitorUrl = visitorUrl;
        this.initResponse = initResponse;
        this.analyticsSettings = analyticsSettings;
        this.recordingSettings = recordingSettings;
        this.sdkOptions = sdkOptions;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getVisitorUrl() {
        return visitorUrl;
    }

    public final InitResponse getInitResponse() {
        return initResponse;
    }

    public final AnalyticsSettings getAnalyticsSettings() {
        return analyticsSettings;
    }

    public final RecordingSettings getRecordingSettings() {
        return recordingSettings;
    }

    public final SdkOptions getSdkOptions() {
        return sdkOptions;
    }

    public static final class AnalyticsSettings {
        public static final Companion Companion = new Companion();
        public boolean enabled;

        public AnalyticsSettings(boolean enabled) {
            this.enabled = enabled;
        }

        public static final class Companion {
            public final List<SizeRule> getRules() {
                // Returns a new immutable one-element list on each call; under
                // JsonValidator.matches a JSON true or false passes, while a missing key fails
                // because opt yields null.
                return Collections.singletonList(new SizeRule("enabled", Boolean.class));
            }
        }
    }

    public static final class RecordingSettings {
        public static final Companion Companion = new Companion();
        public int frameRate;
        public int bitrate;

        public RecordingSettings(int frameRate, int bitrate) {
            this.frameRate = frameRate;
            this.bitrate = bitrate;
        }

        public static final class Companion {
            public final List<SizeRule> getRules() {
                // Number.class accepts any numeric JSON value, so a decimal such as 29.97 for
                // frameRate also passes even though the field is an int; Arrays.asList gives a
                // fixed-size list.
                return Arrays.asList(new SizeRule("frameRate", Number.class), new SizeRule("bitrate", Number.class));
            }
        }
    }

    public static final class SdkOptions {
        public static final Companion Companion = new Companion();
        /**
         * Private with only a getter, unlike the public fields of the other sections, so outside
         * code cannot reassign it after construction.
         */
        private String renderingMode;

        public SdkOptions(String renderingMode) {
            this.renderingMode = renderingMode;
        }

        public final String getRenderingMode() {
            return renderingMode;
        }

        public static final class Companion {
            public final List<SizeRule> getRules() {
                return Collections.singletonList(new SizeRule("renderingMode", String.class));
            }
        }
    }

    public static final class Consent {
        public static final Companion Companion = new Companion();
        public boolean given;

        public Consent(boolean given) {
            this.given = given;
        }

        public static final class Companion {
            public final List<SizeRule> getRules() {
                // Requires the key given with a Boolean value, so a string such as "true" fails
                // the instance check.
                return Collections.singletonList(new SizeRule("given", Boolean.class));
            }
        }
    }
}
