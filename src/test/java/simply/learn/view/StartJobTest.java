/*
 * Checks the launch path for a signed-out user: the launcher is the sign-in screen, and its
 * sign-up link leads to an e-mail sign-up form. A too-short password is refused with a toast and
 * leaves the user signed out. A valid one signs the user in, finishes the form, opens the free
 * sound download and stores the e-mail in the user's record, read back through ShopJobsTest.read.
 */
package simply.learn.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import simply.learn.host.AppHost;
import simply.learn.kannada.R;
import simply.learn.logic.billing.ShopJobsTest;
import simply.learn.logic.helper.AuthPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /** Without sign-in the launcher stays; the e-mail sign-up records the user and routes on. */
    @Test
    public void signUpByEmailRecordsTheUserAndOpensTheDownload() throws Exception {
        // With false, the launcher returned is the sign-in screen.
        Activity launcher = AppHost.run(false);
        assertEquals(SignInActivity.class, launcher.getClass());

        launcher.findViewById(R.id.sign_up_link).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, next).setup().get();

        signUp(signUp, "learner@example.com", "short");
        assertEquals("The password must be 6 characters long or more.", ShadowToast.getTextOfLatestToast());
        assertFalse(new AuthPreferences(signUp).isLoggedIn());

        signUp(signUp, "learner@example.com", "secret1");
        assertTrue(new AuthPreferences(signUp).isLoggedIn());
        assertTrue(signUp.isFinishing());
        next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("downloadSoundFree", next.getStringExtra("key"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("learner@example.com", ShopJobsTest.read("users/" + uid + "/provider/email/email"));
        // The stored password entry must not contain the plain password.
        assertFalse(((String) ShopJobsTest.read("users/" + uid + "/provider/email/password")).contains("secret1"));
    }

    private static void signUp(SignUpActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.sign_up_email)).setText(email);
        ((EditText) activity.findViewById(R.id.sign_up_password)).setText(password);
        activity.findViewById(R.id.sign_up_button).performClick();
        // Idling runs the posted sign-up result before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
