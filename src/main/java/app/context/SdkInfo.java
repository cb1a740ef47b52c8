/*
 * Reports a fixed SDK version string through its one shared INSTANCE.
 */
package app.context;

public final class SdkInfo {
    public static final SdkInfo INSTANCE = new SdkInfo();
    private static final String SDK_VERSION = "1.0.0";

    public final String getSdkVersion() {
        return SDK_VERSION;
    }
}
