/*
 * Each badge carries its title, description and two icon resources, while its earned state lives
 * in the default SharedPreferences, so isUnlocked, getIconRes and unlock all read one boolean key.
 * unlock is the one path that sets it: it checks, writes, reports to the tracker when there is one
 * and shows the badge dialog. The provider overload only takes the publisher from its host and
 * delegates.
 */
package simply.learn.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import simply.learn.kannada.R;
import simply.learn.logic.FacebookPublisher;
import simply.learn.logic.PublisherProvider;
import simply.learn.logic.analytics.AnalyticsTracker;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.logic.helper.DialogHelper;

/**
 * The badges a user earns; an earned badge is kept in the default preferences under
 * "achievement_" + its name.
 */
public enum Achievement {
    PHRASE_MASTER(R.string.achievement_phrase_master, R.string.achievement_phrase_master_description,
            R.drawable.badge_phrase_master, R.drawable.badge_phrase_master_locked),
    PHRASE_GRANDMASTER(R.string.achievement_phrase_grandmaster, R.string.achievement_phrase_grandmaster_description,
            R.drawable.badge_phrase_grandmaster, R.drawable.badge_phrase_grandmaster_locked),
    QUIZ_MASTER(R.string.achievement_quiz_master, R.string.achievement_quiz_master_description,
            R.drawable.badge_quiz_master, R.drawable.badge_quiz_master_locked),
    SOCIAL_MASTER(R.string.achievement_social_master, R.string.achievement_social_master_description,
            R.drawable.badge_social_master, R.drawable.badge_social_master_locked);

    private final int titleRes;
    private final int descriptionRes;
    private final int unlockedIconRes;
    private final int lockedIconRes;

    Achievement(int titleRes, int descriptionRes, int unlockedIconRes, int lockedIconRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.unlockedIconRes = unlockedIconRes;
        this.lockedIconRes = lockedIconRes;
    }

    /**
     * Returns the raw string resource id; the Context overload below resolves it to text.
     */
    public int getTitle() {
        return titleRes;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public int getDescription() {
        return descriptionRes;
    }

    public String getDescription(Context context) {
        return context.getString(descriptionRes);
    }

    /**
     * Chooses the icon at call time, so a badge earned later shows its unlocked art on the next
     * call.
     */
    public Drawable getIconRes(Context context) {
        return ContextCompat.getDrawable(context, isUnlocked(context) ? unlockedIconRes : lockedIconRes);
    }

    public boolean isUnlocked(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(getKey(), false);
    }

    private String getKey() {
        // The key uses the constant's name, so renaming a constant loses the stored state of users
        // who earned it; for QUIZ_MASTER the key is achievement_QUIZ_MASTER.
        return "achievement_" + name();
    }

    public boolean unlock(Context context, PublisherProvider host, TrackerProvider trackerProvider) {
        return unlock(context, host.getPublisher(), trackerProvider);
    }

    /**
     * Earns the badge: stores it, tracks it and shows the badge dialog, whose share button goes
     * through the publisher. False when the badge was earned before.
     */
    public boolean unlock(Context context, FacebookPublisher publisher, TrackerProvider trackerProvider) {
        // Returns before any side effect, so a second unlock shows no dialog and tracks no second
        // event.
        if (isUnlocked(context)) {
            return false;
        }
        // apply writes to disk asynchronously, but the in-memory preferences already hold true, so
        // an immediate isUnlocked call sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(getKey(), true).apply();
        AnalyticsTracker tracker = trackerProvider.getTracker();
        // A null tracker only skips the event; the badge is still stored and shown.
        if (tracker != null) {
            tracker.trackEvent("achievement", "unlock", name());
        }
        DialogHelper.badgeDialog(context, this, publisher).show();
        return true;
    }
}
