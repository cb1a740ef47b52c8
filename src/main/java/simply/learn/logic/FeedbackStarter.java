/*
 * Only the activity is kept; it supplies the resources, the cache folder for the screenshot and
 * the launch.
 */
package simply.learn.logic;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import simply.learn.kannada.R;
import simply.learn.model.Faq;
import simply.learn.view.SendFeedbackActivity;

/**
 * Opens the feedback screen with a screenshot of the current screen and the FAQ list.
 */
public class FeedbackStarter {

    private final Activity activity;

    public FeedbackStarter(Activity activity) {
        this.activity = activity;
    }

    public void openFeedback() {
        // Taken before the new screen starts so it shows the current one; a window not laid out
        // yet leaves any older file in place.
        new ScreenshotCapture().takeScreenshot(activity);

        String[] questions = activity.getResources().getStringArray(R.array.faq_questions);
        String[] answers = activity.getResources().getStringArray(R.array.faq_answers);
        ArrayList<Faq> faqs = new ArrayList<>();
        // Pairs by index, so faq_answers needs at least as many items as faq_questions or
        // answers[i] throws.
        for (int i = 0; i < questions.length; i++) {
            faqs.add(new Faq(questions[i], answers[i]));
        }

        Intent intent = new Intent(activity, SendFeedbackActivity.class);
        intent.putParcelableArrayListExtra("faqs", faqs);
        activity.startActivity(intent);
    }
}
