// Stand-in for the crash-report service (com.bugsnag.android): a report is written to the log.
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

public class Bugsnag {
    public static void start(Context context) {
        Log.i("Bugsnag", "crash reports go to the log");
    }

    public static void notify(Throwable exception) {
        Log.e("Bugsnag", "report", exception);
    }
}
