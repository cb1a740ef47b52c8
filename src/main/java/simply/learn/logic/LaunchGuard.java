package simply.learn.logic;

import android.app.Activity;

import simply.learn.model.PhraseRepository;

/**
 * Stops a screen that needs the phrases when they are not in memory, as after the system restored
 * the screen in a new process: the screen is finished instead of being set up.
 */
public class LaunchGuard {

    public static boolean isBlocked(Activity activity) {
        if (PhraseRepository.getPhrases().isEmpty()) {
            // finish does not stop the caller's onCreate; the caller must return when this is
            // true.
            activity.finish();
            return true;
        }
        return false;
    }
}
