// Stand-in for the session-recording SDK's EventTrackingMode annotation: marks a String that holds an event tracking
// mode; the store defaults it to "full_tracking".
package com.smartlook.sdk.smartlook.analytics.event.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EventTrackingMode {
    String FULL_TRACKING = "full_tracking";
}
