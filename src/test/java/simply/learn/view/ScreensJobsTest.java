/*
 * Tests drive the main tabbed screen from the app launcher and direct activity builds. They check
 * the tab strip, the category grids, drawer rows, search, up navigation, a purchase refresh,
 * fast-tap filtering and each tab keeping its scroll position. The helpers switch the pager to a
 * tab and find its fragment, collect the grids it holds, and deliver finger touches through the
 * view's window. tap() first advances the main looper clock by one second, so consecutive taps are
 * not filtered as repeats; touch() alone does not.
 */
package simply.learn.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import simply.learn.host.AppHost;
import simply.learn.kannada.R;
import simply.learn.logic.billing.PurchaseStore;
import simply.learn.logic.billing.ShopActivity;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.model.Category;
import simply.learn.model.PhraseRepository;
import simply.learn.model.Track;

@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    /** The launcher leads to the main screen; its Phrases tab lists categories, and a tap opens one. */
    @Test
    public void launcherReachesTabsAndACategoryOpensItsPhrases() throws Exception {
        // AppHost.run returns the last activity it started, which must be the main tab screen.
        Activity last = AppHost.run(true);
        assertTrue(last instanceof StartTabActivity);
        StartTabActivity activity = (StartTabActivity) last;

        // The first child of the sliding tabs view is the strip holding one view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        assertEquals("Phrases", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Study", ((TextView) strip.getChildAt(2)).getText().toString());

        // The second grid of the Phrases tab; index 0 is its first cell, the greetings category.
        GridView beginner = grids(tab(activity, 0)).get(1);
        assertEquals(activity.getString(R.string.category_greetings),
                ((TextView) beginner.getAdapter().getView(0, null, beginner)).getText().toString());

        tap(beginner, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhraseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Category.GREETINGS, started.getSerializableExtra("CATEGORY"));

        // Clicking the third tab view selects page 2 of the pager.
        strip.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        ViewGroup cards = tab(activity, 2).getView().findViewById(R.id.card_layout);
        // The Study tab shows one card per available track.
        assertEquals(Track.getAvailableTracks(activity).size(), cards.getChildCount());

        // after a change of the device language, the next screen rebuilds the phrases
        PhraseRepository.getPhrases().clear();
        activity.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idle();
        // Building the next screen is what refills the phrase list after the locale broadcast.
        Robolectric.buildActivity(ProfileActivity.class).setup();
        assertFalse(PhraseRepository.getPhrases().isEmpty());

        // a returning user, in a new process, goes straight to the course with its phrases
        PhraseRepository.getPhrases().clear();
        assertTrue(AppHost.run(false) instanceof StartTabActivity);
        assertFalse(PhraseRepository.getPhrases().isEmpty());
    }

    /** Each drawer row opens its screen, and the search action the search screen. */
    @Test
    public void drawerRowsAndSearchOpenTheirScreens() {
        StartTabActivity activity = Robolectric.buildActivity(StartTabActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchResultsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(DrawerItem.values().length, drawer.getAdapter().getCount());

        // Indexed by DrawerItem ordinal; a null entry means that row must start no activity.
        Class<?>[] screens = {null, ProfileActivity.class, ShopActivity.class, null, OtherAppsActivity.class,
                NewsLetterSignUpActivity.class, SettingsActivity.class, SendFeedbackActivity.class};
        for (DrawerItem item : DrawerItem.values()) {
            // The row is clicked with no view, at the position of the item's ordinal.
            drawer.performItemClick(null, item.ordinal(), 0);
            idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (screens[item.ordinal()] == null) {
                assertNull(item.name(), started);
            } else {
                assertEquals(item.name(), screens[item.ordinal()].getName(), started.getComponent().getClassName());
            }
            if (item == DrawerItem.PROGRESS) {
                // The progress row opens a dialog; its expandable overview is found by walking the
                // dialog's views.
                ExpandableListView overview = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ExpandableListView.class);
                assertTrue(overview.getExpandableListAdapter().getGroupCount() > 0);
            }
            if (item == DrawerItem.FEEDBACK) {
                // The feedback screen is started with a list of FAQs.
                assertNotNull(started.getParcelableArrayListExtra("faqs"));
            }
        }
    }

    /**
     * Quiz tab: a locked category opens the shop, an open one without phrases shows the dialog, and
     * a second tap within a second is ignored.
     */
    @Test
    public void lockedCategoriesOpenTheShopAndFastTapsAreIgnored() {
        // An empty phrase list makes the open category have nothing to show, so it opens a dialog
        // instead of a screen.
        PhraseRepository.getPhrases().clear();
        StartTabActivity activity = Robolectric.buildActivity(StartTabActivity.class).setup().get();
        List<GridView> grids = grids(tab(activity, 1));

        // The fourth grid on the Quiz tab holds locked categories.
        GridView premium = grids.get(3);
        tap(premium, 0);
        assertEquals(ShopActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // touch() without the one-second wait comes right after the previous tap, so it is
        // ignored.
        touch(premium.getChildAt(0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(grids.get(1), 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** After a purchase the tabs refresh their grids (no longer dimmed), with a single rate dialog. */
    @Test
    public void aPurchaseRefreshesTheGridsWithOneRateDialog() {
        StartTabActivity activity = Robolectric.buildActivity(StartTabActivity.class).setup().get();
        GridView premium = grids(tab(activity, 1)).get(3);
        // Locked cells have a background alpha below 100, which shows them dimmed.
        assertTrue(premium.getChildAt(0).getBackground().getAlpha() < 100);
        int dialogs = ShadowDialog.getShownDialogs().size();

        new PurchaseStore(activity).saveProductPremium(activity, new ProductHelper(activity).getUniversalAppProductAllId(), true);
        // The purchase is stored before the callback, so the refresh sees the unlocked product.
        activity.onPurchaseFinished(true);
        idle();
        // Exactly one more dialog, the rate dialog, is shown after the purchase.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // Full alpha of 255 means the locked cells are no longer dimmed.
        assertEquals(255, premium.getChildAt(0).getBackground().getAlpha());
    }

    /** Up closes a screen, but not the main screen. */
    @Test
    public void upClosesScreensButNotTheMainScreen() {
        StartTabActivity main = Robolectric.buildActivity(StartTabActivity.class).setup().get();
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertFalse(main.isFinishing());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(profile).clickMenuItem(android.R.id.home);
        assertTrue(profile.isFinishing());
    }

    /** Each tab gets back its own scroll position after the screen was paused. */
    @Test
    public void eachTabKeepsItsScrollPosition() {
        ActivityController<StartTabActivity> controller = Robolectric.buildActivity(StartTabActivity.class).setup();
        StartTabActivity activity = controller.get();
        ScrollView phrases = (ScrollView) tab(activity, 0).getView().findViewById(R.id.phrase_scroll_view);
        ScrollView quiz = (ScrollView) tab(activity, 1).getView().findViewById(R.id.phrase_scroll_view);
        phrases.scrollTo(0, 200);
        quiz.scrollTo(0, 50);

        // Resetting both scroll views after resume, then idling, shows the positions are put back
        // by work queued on the main looper.
        controller.pause().resume();
        phrases.scrollTo(0, 0);
        quiz.scrollTo(0, 0);
        idle();
        assertEquals(200, phrases.getScrollY());
        assertEquals(50, quiz.getScrollY());
    }

    /** The tab's fragment, its page shown. */
    private static StartFragment tab(StartTabActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by the tab number stored in their arguments; an unknown
            // position fails the test.
            if (fragment.getArguments().getString("key.tab.num").equals(String.valueOf(position))) {
                return (StartFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    /**
     * Keeps only the GridView children, in layout order, so list indexes count grids only.
     */
    private static List<GridView> grids(StartFragment tab) {
        ViewGroup layout = tab.getView().findViewById(R.id.gridLayout);
        List<GridView> grids = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof GridView) grids.add((GridView) layout.getChildAt(i));
        }
        return grids;
    }

    /** A finger's tap on a cell of the grid, a second after the previous one. */
    private static void tap(GridView grid, int position) {
        // Advancing the clock one second gets past the filter for repeated fast taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid.getChildAt(position));
    }

    /** A finger's down and up at the centre of the view, scrolled on screen, through its window. */
    public static void touch(View view) {
        // Scrolls the view into its window first, so the centre point computed below lies on
        // screen.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and the view's centre point, so they read as a tap rather
        // than a drag.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Idling for the pressed-state duration runs the click that is queued after the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /**
     * Depth-first, checking the view itself before its children; returns the first match or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
