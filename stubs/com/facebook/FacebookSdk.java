// Stand-in for the Facebook SDK's start-up (sign-in and social service): the start of an app (a new process) begins with nobody signed in and no trackers.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context applicationContext) {
        // A new context resets all; the SDK ignores repeats.
        if (applicationContext != FacebookSdk.applicationContext) {
            FacebookSdk.applicationContext = applicationContext;
            AccessTokenTracker.stopAll();
            ProfileTracker.stopAll();
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
        }
    }
}
