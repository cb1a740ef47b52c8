/*
 * Drives the promo, shop, other-apps and rate-prompt flows through real Robolectric activities,
 * checking the intents they start, the dialogs they show and the preferences they leave. Host is
 * both the activity and the PromoHost handed to PromoStarter, and it records whether the starter
 * skipped the promo. Several checks cross activities through shared preferences. A promo marked
 * seen by one screen is read back by a starter on a new activity. The target course language
 * stored in preferences picks the store search terms and the other-apps list. The rate test also
 * serves a remote config file from a temporary directory named by a system property.
 */
package simply.learn.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import simply.learn.kannada.R;
import simply.learn.logic.billing.PurchaseStore;
import simply.learn.logic.billing.ShopActivity;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.view.OtherAppsActivity;
import simply.learn.view.PromoScreenActivity;
import simply.learn.view.StartTabActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopPromoRateTest {

    public static class Host extends androidx.appcompat.app.AppCompatActivity implements PromoHost {
        boolean skipped;

        @Override
        public void onPromoSkipped() {
            skipped = true;
        }

        @Override
        public RemoteConfigHelper getPromoState() {
            return new RemoteConfigHelper();
        }
    }

    /** After a quiz an unpaid user gets a partner promo or the shop; once all promos were taken, the shop; a buyer nothing. */
    @Test
    public void afterAQuizUnpaidGetsPromoOrShopAndABuyerNothing() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PromoStarter starter = new PromoStarter(host, host);

        // An unpaid user with unseen promos gets the promo screen. Its isPopup extra is a string
        // naming one of the five promo keys.
        assertTrue(starter.showPromo(true));
        Intent promo = shadowOf(host).getNextStartedActivity();
        assertEquals(PromoScreenActivity.class.getName(), promo.getComponent().getClassName());
        assertTrue(promo.getStringExtra("isPopup").matches("LING_APPS|LINGLY_COURSES|WRITEME_APPS|VOCLY_APPS|THAI_POD_101"));

        // With false the starter opens the shop instead, and there isPopup is a boolean set to
        // true.
        assertTrue(starter.showPromo(false));
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("isPopup", false));

        // Marking each of the five keys as seen under key_pref_cross_promo leaves nothing to
        // promote, so the same call falls back to the shop.
        for (String key : new String[]{"LING_APPS", "LINGLY_COURSES", "WRITEME_APPS", "VOCLY_APPS", "THAI_POD_101"}) {
            new PreferenceStore(host).putBoolean("key_pref_cross_promo", key, true);
        }
        starter.showPromo(true);
        assertEquals(ShopActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Storing the universal all-languages product as bought makes showPromoIfNeeded call
        // onPromoSkipped and start no activity.
        new PurchaseStore(host).saveProductPremium(host, new ProductHelper(host).getUniversalAppProductAllId(), true);
        starter.showPromoIfNeeded();
        assertTrue(host.skipped);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The promo screen's download opens the store and remembers the promo. */
    @Test
    public void promoDownloadsOpenTheStoreAndAreRemembered() {
        Intent intent = new Intent().putExtra("isPopup", "VOCLY_APPS");
        PromoScreenActivity screen = Robolectric.buildActivity(PromoScreenActivity.class, intent).setup().get();
        // The download button on the VOCLY_APPS screen opens a store search and finishes the
        // screen.
        screen.findViewById(R.id.promoLinearLayoutButton01).performClick();
        assertEquals("market://search?q=Vocly", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // A starter on a fresh activity reports VOCLY_APPS as seen, so the screen stored that
        // state rather than keeping it in memory.
        PromoStarter starter = new PromoStarter(host, host);
        assertTrue(starter.isPromoSeen("VOCLY_APPS"));
        assertFalse(starter.isPromoSeen("LING_APPS"));

        // With kn as the target course, the LINGLY_COURSES search adds the language name, with the
        // space encoded as %20.
        new PreferenceStore(host).putLanguageString("current_target_course_language", "kn");
        screen = Robolectric.buildActivity(PromoScreenActivity.class, new Intent().putExtra("isPopup", "LINGLY_COURSES")).setup().get();
        screen.findViewById(R.id.promoLinearLayoutButton01).performClick();
        assertEquals("market://search?q=Lingly%20kannada", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** The other-apps grid lists the other languages and opens the tapped one's store page. */
    @Test
    public void otherAppsRowOpensItsStorePage() {
        new PreferenceStore(org.robolectric.RuntimeEnvironment.getApplication())
                .putLanguageString("current_target_course_language", "kn");
        OtherAppsActivity screen = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.more_apps_gridview);
        MoreAppsAdapter adapter = (MoreAppsAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No grid entry may be this app's own package.
            assertFalse("simply.learn.kannada".equals(adapter.getItemAt(i).getPackageName()));
        }
        // Tapping position 1 opens the store details page of the package at that position.
        grid.performItemClick(null, 1, 0);
        assertEquals("market://details?id=" + adapter.getItemAt(1).getPackageName(),
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** The rate prompt comes two launches and a day in, once; the served flag picks RateMeDialog or the plain alert. */
    @Test
    public void ratePromptShowsOnceAsTheServedFlagPicks() throws Exception {
        Activity main = Robolectric.buildActivity(StartTabActivity.class).setup().get();
        // A first launch shows no rate prompt.
        assertNull(ShadowDialog.getLatestDialog());
        SharedPreferences rater = main.getSharedPreferences("apprater", 0);
        // Backdating the first launch by two days (2 × 86400000 ms) lets the second launch meet
        // both the launch and day conditions.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * 86400000L).apply();
        main = Robolectric.buildActivity(StartTabActivity.class).setup().get();
        Dialog rateMe = ShadowDialog.getLatestDialog();
        // Later closes the dialog without opening the store.
        rateMe.findViewById(R.id.rate_later).performClick();
        idle();
        assertFalse(rateMe.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The remote config is read from a temporary directory passed through the
        // simply.learn.content system property. The finally block clears the property so later
        // tests do not read this file.
        File served = Files.createTempDirectory("content").toFile();
        Files.write(new File(served, "remote_config.json").toPath(), "{\"show_rate_dialog\": true}".getBytes());
        System.setProperty("simply.learn.content", served.getPath());
        try {
            Robolectric.buildActivity(StartTabActivity.class).setup();
            // The latest dialog is still rateMe, so this launch showed no prompt after Later.
            assertEquals(rateMe, ShadowDialog.getLatestDialog());
            // Resetting dontshowagain to false lets the next launch prompt again. With
            // show_rate_dialog served as true, the prompt is a plain AlertDialog.
            rater.edit().putBoolean("dontshowagain", false).apply();
            main = Robolectric.buildActivity(StartTabActivity.class).setup().get();
        } finally {
            System.clearProperty("simply.learn.content");
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button of that alert opens the store details page of the app's own package.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Runs tasks posted to the main looper, so clicks and dismissals take effect before the
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
