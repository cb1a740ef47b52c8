// Stand-in for the Facebook SDK's start-up (sign-in and social service), under the name the code
// calls: the start of an app (a new process) begins with nobody signed in and no trackers.
package com.facebook;

import android.content.Context;

public final class i {

    private static Context applicationContext;

    public static void a(Context applicationContext) {
        if (applicationContext != i.applicationContext) {
            i.applicationContext = applicationContext;
            AccessTokenTracker.stopAll();
            r.stopAll();
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
        }
    }
}
