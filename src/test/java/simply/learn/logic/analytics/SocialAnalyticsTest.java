/*
 * Sends two quiz events and one raw event through a CompositeTracker, then reads back, in sending
 * order, what the analytics log shows under the FirebaseAnalytics tag.
 */
package simply.learn.logic.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialAnalyticsTest {

    /** Quiz events and raw events reach the analytics service, each with its own parameters only. */
    @Test
    public void eachEventCarriesOnlyItsOwnParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsTracker tracker = new CompositeTracker(activity);
        tracker.initialize();
        // An event with a value logs ACTION, CATEGORY, LABEL and VALUE under custom_event. Without
        // a value, as in the next call, VALUE is left out. A raw event logs its own name with only
        // its bundle's entries.
        tracker.trackEvent("quiz", "finishQuiz", "GREETINGS", 7);
        tracker.trackEvent("quiz", "answerRight", "12");
        Bundle params = new Bundle();
        params.putString("from", "rate_dialog");
        tracker.sendRawEvent("rate_app", params);

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals("custom_event { ACTION=finishQuiz CATEGORY=quiz LABEL=GREETINGS VALUE=7 }", events.get(0).msg);
        assertEquals("custom_event { ACTION=answerRight CATEGORY=quiz LABEL=12 }", events.get(1).msg);
        assertEquals("rate_app { from=rate_dialog }", events.get(2).msg);
    }
}
