/*
 * Tests the profile, newsletter and feedback screens under Robolectric; each test builds its
 * activity and asserts on what the user would see. The profile tests read badge images straight
 * from the grid adapter and read the dialog raised after a share. The newsletter tests run a local
 * NewsletterServer and poll for answer dialogs, because replies arrive off the main thread. The
 * newsletter URL properties are cleared afterwards. The feedback test follows the intent from a
 * plain activity into the feedback screen, then checks the outgoing mail and the FAQ fragment.
 */
package simply.learn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.zoho.NewsletterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import simply.learn.kannada.R;
import simply.learn.logic.FeedbackStarter;
import simply.learn.logic.ScreenshotCapture;
import simply.learn.logic.helper.DeviceDetails;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.model.Achievement;
import simply.learn.model.Faq;

@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    /** The profile shows the Facebook user and an earned badge apart. */
    @Test
    public void profileShowsTheUserAndEarnedBadgesApart() {
        // Logs in with a null activity before the profile is built, and idles so the login result
        // lands first.
        LoginManager.getInstance().logInWithReadPermissions(null, Arrays.asList("public_profile", "email"));
        idle();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        idle();
        assertEquals("Test User", ((TextView) activity.findViewById(R.id.facebook_login_name)).getText().toString());

        // The activity serves as all three arguments.
        Achievement.QUIZ_MASTER.unlock(activity, activity, activity);
        GridView grid = activity.findViewById(R.id.badges_gridview);
        // badge() fetches each cell by the achievement's ordinal, so the grid must list the badges
        // in enum order.
        Button earned = badge(grid, Achievement.QUIZ_MASTER);
        Button locked = badge(grid, Achievement.SOCIAL_MASTER);
        // Index 1 is the top compound drawable: the earned badge uses its normal image, while the
        // unearned one uses its locked image.
        assertEquals(R.drawable.badge_quiz_master, shadowOf(earned.getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.drawable.badge_social_master_locked, shadowOf(locked.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    /** A share the share dialog reports as done unlocks the social-master badge and shows it. */
    @Test
    public void shareUnlocksSocialMaster() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Refreshing the publisher reports a completed share; once idled, the badge is unlocked
        // and a dialog names it.
        activity.getPublisher().refresh();
        idle();
        assertTrue(Achievement.SOCIAL_MASTER.isUnlocked(activity));
        assertTrue(message(ShadowDialog.getLatestDialog()).contains(activity.getString(R.string.achievement_social_master)));
    }

    @Test
    public void newsletterSubscribesOnceAndReportsTheRepeat() throws Exception {
        NewsletterServer server = new NewsletterServer();
        // The finally block stops the server and clears the URL properties even when an assertion
        // fails.
        server.start();
        try {
            NewsLetterSignUpActivity activity = Robolectric.buildActivity(NewsLetterSignUpActivity.class).setup().get();
            activity.textUserName.setText("Asha");
            activity.textEmail.setText("asha@example.com");
            activity.btnSignUp.performClick();
            // Passing null accepts the first answer dialog that appears.
            Dialog done = awaitMessageDialog(null);
            assertEquals("You are now subscribed to the newsletter", message(done));
            // A successful subscription also stores a true flag in the zoho preference store.
            assertTrue(new PreferenceStore(activity).getBoolean("key_pref_zoho", "zoho_campaign_mail_list_subscription_status"));

            activity.btnSignUp.performClick();
            // Passing the earlier dialog makes the wait skip it and return only the reply to the
            // repeated sign-up.
            assertEquals("This contact is already subscribed to the list", message(awaitMessageDialog(done)));
        } finally {
            server.stop();
            System.clearProperty("newsletter.accounts.url");
            System.clearProperty("newsletter.campaigns.url");
        }
    }

    @Test
    public void newsletterWithoutEmailAsksForItAndSendsNothing() {
        NewsLetterSignUpActivity activity = Robolectric.buildActivity(NewsLetterSignUpActivity.class).setup().get();
        activity.textUserName.setText("Asha");
        activity.btnSignUp.performClick();
        assertEquals(activity.getString(R.string.newsletter_message_enter_email), message(ShadowDialog.getLatestDialog()));
        // Exactly one shown dialog means the email prompt was the only reaction and no server
        // answer followed.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** Feedback mails the text with the device details and the screenshot; the FAQ tab lists the FAQs. */
    @Test
    public void feedbackMailsTextDetailsAndScreenshot() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent carries the FAQ list as an extra; the test reuses it to build the
        // feedback screen.
        new FeedbackStarter(from).openFeedback();
        Intent open = shadowOf(from).getNextStartedActivity();
        List<Faq> faqs = open.getParcelableArrayListExtra("faqs");

        SendFeedbackActivity activity = Robolectric.buildActivity(SendFeedbackActivity.class, open).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.send_feedback_edittext)).setText("The sound stops");
        activity.findViewById(R.id.submit_report_button).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(activity.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the typed text, then three newlines, then the device details.
        assertTrue(body.startsWith("The sound stops\n\n\n"));
        assertTrue(body.contains(new DeviceDetails().getDeviceInfo()));
        Uri screenshot = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The screenshot is shared through the app's file provider from the cache folder, and the
        // file must not be empty.
        assertEquals("content://simply.learn.kannada.fileprovider/cache/screenshot.png", screenshot.toString());
        assertTrue(new ScreenshotCapture().getScreenshotFile(activity).length() > 0);

        // Scans the fragments for the FAQ tab and returns at the first match; reaching the end
        // fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FaqListFragment) {
                ExpandableListView list = (ExpandableListView) fragment.getView();
                assertEquals(faqs.size(), list.getExpandableListAdapter().getGroupCount());
                return;
            }
        }
        assertFalse("no FAQ tab", true);
    }

    private static Button badge(GridView grid, Achievement achievement) {
        return (Button) grid.getAdapter().getView(achievement.ordinal(), null, grid);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Dialog awaitMessageDialog(Dialog previous) throws InterruptedException {
        // Polls up to 1500 times with a 10 ms sleep, about 15 seconds, idling each time so posted
        // results run; only an AppCompat AlertDialog other than previous counts.
        for (int i = 0; i < 1500; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog != previous) return dialog;
            Thread.sleep(10);
        }
        throw new AssertionError("no answer shown");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
