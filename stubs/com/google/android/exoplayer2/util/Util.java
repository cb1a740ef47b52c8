// Stand-in for the audio player library's Util.getUserAgent.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + android.os.Build.VERSION.RELEASE + ")";
    }
}
