package simply.learn.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zoho.NewsletterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import simply.learn.kannada.R;
import simply.learn.view.DownloadActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start under Robolectric (the start command in README.md): launches the
 * manifest's launcher activity, starts each activity that the app starts, as the system would,
 * and prints the resumed screen and its visible texts after each step. The second run starts
 * the app again with the data of the first. The newsletter replacement runs beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** How long a screen may take to start the next one: a download gets longer. */
    private static final long WAIT_MS = 3000, DOWNLOAD_WAIT_MS = 60000;

    @Test
    public void start() throws Exception {
        new NewsletterServer().start();
        System.out.println("=== first run");
        run(true);
        System.out.println("=== second run");
        run(false);
    }

    /** Runs from the launcher until no activity is started any more; returns the last screen. */
    public static Activity run(boolean signIn) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = start(intent);
        while (true) {
            Intent next = waitForStart(current, current instanceof DownloadActivity ? DOWNLOAD_WAIT_MS : WAIT_MS);
            if (next == null && signIn && current != null && current.findViewById(R.id.facebook_sign_in) != null) {
                System.out.println("--- tap: " + ((TextView) current.findViewById(R.id.facebook_sign_in)).getText());
                current.findViewById(R.id.facebook_sign_in).performClick();
                signIn = false;
                next = waitForStart(current, WAIT_MS);
            }
            if (next == null) return current;
            Activity started = start(next);
            if (started != null) current = started;
        }
    }

    /** Waits for the next start, printing the current screen again whenever its texts change. */
    private static Intent waitForStart(Activity current, long waitMs) throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        List<String> shown = current == null ? null : texts(current);
        long end = System.currentTimeMillis() + waitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (current != null && !texts(current).equals(shown)) {
                shown = texts(current);
                print(current);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            System.out.println("--- outside the app: " + intent);
            return null;
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("--- " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts(activity)) System.out.println("    " + text);
    }

    /** The visible texts of the activity and of its showing dialog. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
