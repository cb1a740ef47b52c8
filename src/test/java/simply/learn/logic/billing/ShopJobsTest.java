/*
 * Runs ShopActivity under Robolectric and checks the prices shown, the buttons, stored purchase
 * state, the premium track lock, and the purchase status mirrored into the Firebase Realtime
 * Database. c_2.reset() is called both before and after each test. target() writes the course key
 * to preferences before a shop is built, and that key decides which product ids the shop works
 * with. The main looper is idled after each build and click so posted work finishes before the
 * assertions.
 */
package simply.learn.logic.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.c_2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import simply.learn.kannada.R;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.model.Track;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private static final String ALL = "simply.learn.kannada.all";
    private static final String KANNADA = "simply.learn.kannada.kn";

    @Before
    public void setUp() {
        c_2.reset();
        target("kn");
    }

    @After
    public void tearDown() {
        c_2.reset();
    }

    /** Unpaid: both buttons, the store's prices, a failed purchase leaves the premium track locked. */
    @Test
    public void unpaidShopShowsStorePricesAndAFailedPurchaseKeepsContentLocked() {
        // The shop checked below is the second one built; the first has already run its setup and
        // posted work to completion.
        Robolectric.buildActivity(ShopActivity.class).setup();
        idle();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        idle();
        assertEquals("30 EUR", text(shop, R.id.allLanguageEachPriceTextView));
        assertEquals("5 EUR", text(shop, R.id.eachLanguageEachPriceTextView));
        assertEquals("250", text(shop, R.id.allLanguageFullPriceTextView));
        // For the kn target, the single-language button reads THIS LANGUAGE.
        assertEquals("THIS LANGUAGE", text(shop, R.id.textSingleLanguageButton));

        // Clicking the single-language button here leaves the bottom buttons visible, nothing
        // stored as bought, and the expert track locked.
        shop.findViewById(R.id.eachLanguageCardViewButton).performClick();
        idle();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.bottom_item_linear_layout).getVisibility());
        assertFalse(new ProductHelper(shop).isPurchasedProduct());
        assertTrue(Track.EXPERT_TRACK.isLocked(shop));
    }

    /** A purchase the test marked: buttons hidden, state stored and mirrored, premium unlocked. */
    @Test
    public void markedPurchaseHidesButtonsUnlocksAndIsMirrored() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        idle();
        assertTrue(Track.EXPERT_TRACK.isLocked(shop));
        c_2.markPurchased(ALL);
        shop.findViewById(R.id.allLanguageCardViewButton).performClick();
        idle();

        // After the all-languages click, the bottom buttons are invisible, the universal purchase
        // is stored and the expert track is open; a dialog is left showing.
        assertEquals(View.INVISIBLE, shop.findViewById(R.id.bottom_item_linear_layout).getVisibility());
        assertTrue(new ProductHelper(shop).isUserBuyAll());
        assertFalse(Track.EXPERT_TRACK.isLocked(shop));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The mirrored status sits under the signed-in user's uid. It uses the package name and
        // the product id ALL, with underscores in place of dots.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(Boolean.TRUE, read("users/" + uid + "/purchaseStatus/simply_learn_kannada/simply_learn_kannada_all"));
    }

    /** No billing service: the code's message, and buying does nothing. */
    @Test
    public void billingUnavailableShowsTheMessageAndStaysLocked() {
        c_2.setServiceAvailable(false);
        c_2.markPurchased(KANNADA);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        idle();
        // With the service unavailable, opening the shop shows the warning toast, and the
        // following click stores no purchase.
        assertEquals(shop.getString(R.string.in_app_billing_service_warning_text_message), ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.eachLanguageCardViewButton).performClick();
        idle();
        assertFalse(new ProductHelper(shop).isPurchasedProduct());
    }

    /** The product sync: the legacy premium product unlocks the build language only. */
    @Test
    public void legacyPremiumUnlocksOnlyTheBuildLanguage() {
        c_2.markPurchased(PurchaseStore.PREMIUM_PRODUCT_ID);
        // The target is switched to de before this shop syncs its products.
        target("de");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        idle();
        ProductHelper products = new ProductHelper(shop);
        // Product ids are built from the target key, so de yields simply.learn.kannada.de, and the
        // legacy premium does not count as buying it.
        assertTrue(products.getAllProductIds().contains("simply.learn.kannada.de"));
        assertFalse(products.isPurchasedProduct());

        // With kn as the target, a second shop's sync marks the user as an old premium user and
        // the Kannada product as bought, and the stored price of KANNADA is 4.99.
        target("kn");
        Robolectric.buildActivity(ShopActivity.class).setup();
        idle();
        assertTrue(products.isOldPremiumUser());
        assertTrue(products.isPurchasedProduct());
        assertEquals(ProductHelper.getPriceValue(shop, KANNADA), 4.99, 0.001);
    }

    private static void target(String key) {
        new PreferenceStore(RuntimeEnvironment.getApplication()).putLanguageString("current_target_course_language", key);
    }

    private static String text(ShopActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value at a path of the content server replacement. */
    public static Object read(String path) {
        // This is a one-element array because the anonymous listener cannot assign a local
        // variable. It stays null if onCancelled is called or no data arrives.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper delivers the single-value callback before the value is returned.
        idle();
        return value[0];
    }
}
