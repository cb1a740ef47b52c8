/*
 * Lists the side drawer rows, each with an icon and a title resource. The declaration order is the
 * row order, because the click listener maps a tapped position to values()[position].
 */
package simply.learn.view;

import simply.learn.kannada.R;

/**
 * The rows of the side drawer, in their order, each with its icon and title.
 */
enum DrawerItem {
    /**
     * Moving or inserting a constant changes which action a given row position triggers.
     */
    PROGRESS(R.drawable.drawer_progress, R.string.drawer_progress),
    PROFILE(R.drawable.drawer_profile, R.string.drawer_profile),
    SHOP(R.drawable.drawer_shop, R.string.drawer_shop),
    SHARE(R.drawable.drawer_share, R.string.drawer_share),
    OTHER_APPS(R.drawable.drawer_other_apps, R.string.drawer_other_apps),
    NEWSLETTER(R.drawable.drawer_newsletter, R.string.drawer_newsletter),
    SETTINGS(R.drawable.drawer_settings, R.string.drawer_settings),
    FEEDBACK(R.drawable.drawer_feedback, R.string.drawer_feedback);

    final int iconRes;
    final int titleRes;

    DrawerItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
