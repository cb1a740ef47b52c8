package simply.learn.view;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import simply.learn.host.AppHost;
import simply.learn.kannada.R;
import simply.learn.logic.helper.AuthPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void firstRunSignsInDownloadsTheCourseAndShowsItsCategories() throws Exception {
        Activity main = AppHost.run(true);

        assertEquals(StartTabActivity.class, main.getClass());
        assertTrue(new AuthPreferences(main).isLoggedIn());
        assertTrue(AppHost.texts(main).contains("Greetings"));

        // a returning user goes straight to the course
        Activity again = AppHost.run(false);
        assertEquals(StartTabActivity.class, again.getClass());
        assertTrue(AppHost.texts(again).contains("Greetings"));
    }

    @Test
    public void withoutSignInTheLauncherStays() throws Exception {
        Activity launcher = AppHost.run(false);

        assertEquals(SignInActivity.class, launcher.getClass());
        assertFalse(new AuthPreferences(launcher).isLoggedIn());
        assertEquals(launcher.getString(R.string.sign_up_email),
                ((TextView) launcher.findViewById(R.id.sign_up_link)).getText().toString());
    }
}
