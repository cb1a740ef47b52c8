/*
 * Connects the app's purchase flow to an in-app billing client and mirrors purchase state into
 * purchaseStore and a per-user remote store. initialize creates the helpers, reads the current
 * Firebase user and registers PromoReceiver. Only if billing is available does it also create and
 * start the client, with this object as its listener. The listener methods implemented here drive
 * everything else: b() sets billingReady and stores prices and unlock states for the loaded
 * product details, a(productId, info) records a purchase, and a(code, error) logs a report. Both
 * purchase outcomes end in catalog.onPurchaseFinished. launchPurchase does nothing until
 * billingReady is set, and release stops the client and unregisters the receiver.
 */
package simply.learn.logic.billing;

import android.app.Activity;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.SkuDetails;
import com.google.common.collect.Lists;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import simply.learn.kannada.R;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.logic.util.Logger;
import simply.learn.logic.helper.ProductHelper;
import simply.learn.logic.helper.UserDataSaver;

class InAppBillingManager extends BaseBillingHelper implements com.anjlab.android.iab.v3.c_2.b_2 {

    /**
     * Created only in initialize when billing is available, so it stays null otherwise; release
     * checks for null before using it.
     */
    private com.anjlab.android.iab.v3.c_2 billingClient;

    private ProductHelper productIdProvider;
    private PromoReceiver promoReceiver;
    private BillingErrorReport errorReport;

    /**
     * userStore writes boolean flags keyed by userId, purchaseStatusKey and product id under
     * usersPath.
     */
    private UserDataSaver userStore;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser firebaseUser;

    private final String usersPath = "users";
    private final String purchaseStatusKey = "purchaseStatus";

    /**
     * Set only by b(); both launchPurchase and storeProductPrices check it.
     */
    private boolean billingReady = false;
    /**
     * Starts empty and is overwritten by initUser with the current Firebase user's uid.
     */
    private String userId = "";

    InAppBillingManager(@NonNull BillingCallback billingCallback, @NonNull Activity activity, @NonNull TrackerProvider tracker){
        super(billingCallback, activity, tracker);
    }

    @Override
    public void initialize() {
        // Order matters: initHelpers creates promoReceiver before registerPromoReceiver hands it
        // to the activity, and initUser sets userStore and userId before any callback writes
        // purchase flags.
        initHelpers();
        initUser();
        registerPromoReceiver();
        if (isBillingAvailable()) {
            // The listener argument is this object, so the methods implemented here receive the
            // client's results; the second argument is the three key resources joined in order.
            billingClient = com.anjlab.android.iab.v3.c_2.a(activity,
                    activity.getString(R.string.key1) + activity.getString(R.string.key2) +
                    activity.getString(R.string.key3), this);

            billingClient.c();
            Logger.debug("Biller: ", "initBillingInstance instance successful");
        }
    }

    /**
     * Reuses firebaseAuth if it is already set, then copies the current user's uid into userId for
     * remote purchase flags.
     */
    private void initUser(){
        userStore = new UserDataSaver(usersPath);
        if(firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }
        firebaseUser = firebaseAuth.getCurrentUser();
        userId = firebaseUser.getUid();
    }

    /**
     * Both helpers are created fresh on each initialize; PromoReceiver gets this object as its
     * PurchaseReloader.
     */
    private void initHelpers(){
        productIdProvider = new ProductHelper(activity);
        promoReceiver = new PromoReceiver(this);
    }

    /**
     * Because of this, broadcasts reaching the PromoReceiver registered by this class lead to no
     * reload.
     */
    @Override
    public void reloadPurchases() {
        // Intentionally does nothing.
    }

    /**
     * billingReady is set before storeProductPrices runs because that method returns without
     * storing anything while the flag is false. The listener then passed to the client only logs.
     */
    @Override
    public void b() {
        billingReady = true;
        Logger.debug("Biller: ", "onBillingInitialized successful");
        storeProductPrices();
        billingClient.a(new com.anjlab.android.iab.v3.c_2.c_3 (){

                    @Override
                    public void a() {
                        Logger.debug("Biller: ", "onPurchasesSuccess successful");
                    }

                    @Override
                    public void b() {
                        Logger.debug("Biller: ", "onPurchasesSuccess failed");
                    }
                });

    }

    /**
     * The request is silently dropped until b() has set billingReady; otherwise the id goes
     * unchanged to the client together with the activity.
     */
    @Override
    public void launchPurchase(String productId) {
        Logger.debug("Biller: ", "readyToPurchase: " + billingReady);
        if (billingReady){
            billingClient.a(activity, productId);
            Logger.debug("Biller: ", "launchPurchaseFlow: productId " + productId);
        }
    }

    @Override
    public void a(@NonNull String productId, @Nullable PurchaseInfo purchaseInfo) {
        Logger.debug("Biller: ", "onProductPurchased: productId " + productId);

        // The universal all-products id sets the purchase-all flag and marks that id premium; any
        // other id marks only itself.
        if (productId.equals(productIdProvider.getUniversalAppProductAllId())) {
            purchaseStore.savePurchaseAll(true);
            purchaseStore.saveProductPremium(activity, productIdProvider.getUniversalAppProductAllId(), true);
        } else {
            purchaseStore.saveProductPremium(activity, productId, true);
        }

        if(userId != null) {
            userStore.setBooleanValue(userId, purchaseStatusKey, productId, true);
        }
        // The looked-up price is null when no details come back, and trackPurchase receives it as
        // is.
        trackPurchase(productId, getProductPrice(productId));

        catalog.onPurchaseFinished(true);
    }

    /**
     * Only logs the ids from the client's two lists; no stored state changes.
     */
    @Override
    public void a() {
        Logger.debug("Biller: ", "onPurchaseHistoryRestored");
        for(String purchaseProductId : billingClient.g())
            Logger.debug("Biller: ", "Owned Managed Product: " + purchaseProductId);
        for(String sub : billingClient.h())
            Logger.debug("Biller: ", "Owned Subscription: " + sub);
    }

    /**
     * Code 1 is only logged at debug level. Any other code becomes a BillingErrorReport for the
     * error logger, using a resource fallback message when no Throwable is given. In both cases
     * catalog is told the purchase failed.
     */
    @Override
    public void a(int errorCode, @Nullable Throwable error) {
        if (errorCode == 1) {
            Logger.debug("Biller: ", "onBillingError: " + Integer.toString(errorCode));
        } else {
            String errorMessage;
            if (error == null) {
                errorMessage = activity.getResources().getString(R.string.error_message_for_null);
            } else {
                errorMessage = error.getMessage();
            }
            errorReport = new BillingErrorReport
                    (this.activity, this.getProductIds(), "simply.learn.kannada", errorCode, errorMessage);
            analytics.getErrorLogger().logError("IAP Error", errorReport.buildReport());
        }
        catalog.onPurchaseFinished(false);
    }

    /**
     * The client is skipped when it was never created because billing was unavailable at
     * initialize.
     */
    @Override
    public void release() {
        if(billingClient != null) {
            billingClient.e();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example on a second release; that case is logged instead of propagating.
        try {
            unregisterPromoReceiver();
        }catch (java.lang.IllegalArgumentException e){
            analytics.getErrorLogger().logError("Unregister PromoFilter Error: ", e.toString());
        }

    }

    /**
     * When the client class reports no billing, this logs an IAP error and shows a warning
     * message, and initialize then skips creating the client.
     */
    public boolean isBillingAvailable() {
        // check if the billing library is available or not.
        boolean available = com.anjlab.android.iab.v3.c_2.a(this.activity);
        if (!available) {
            analytics.getErrorLogger().logError("IAP Error",":No in-app-billing services available!");
            // Display warning
            Logger.showMessage(activity, activity.getString(R.string.in_app_billing_service_warning_text_message));
        } else {
            Logger.debug("Biller: ", "In-app billing service is available, you can make a purchase");
        }
        return available;
    }

    /**
     * Builds a new ProductHelper on each call; the list feeds both the detail batches and the
     * error reports.
     */
    private List<String> getProductIds(){
        ProductHelper productHelper = new ProductHelper(this.activity);
        return productHelper.getAllProductIds();
    }

    private List<SkuDetails> loadSkuDetails(){
        // Guava's Lists.partition splits the ids into batches of at most 20, so 45 ids give
        // batches of 20, 20 and 5.
        List<List<String>> subProductIds = Lists.partition(getProductIds(), 20);
        final List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (List<String> skuIds : subProductIds) {
            Logger.debug("Biller: ", skuIds.toString());
            // Each batch goes to the client as a new ArrayList. Non-empty responses are appended
            // to the one shared list that this method returns; empty or null responses and errors
            // are only logged.
            billingClient.a(new ArrayList<>(skuIds),
                    new com.anjlab.android.iab.v3.c_2.d() {
                        @Override
                        public void a(@Nullable List<SkuDetails> skuDetails) {
                            if (skuDetails == null || skuDetails.isEmpty()) {
                                Logger.debug("Biller: ", "SkuDetailsList was not loaded!");
                            } else {
                                skuDetailsList.addAll(skuDetails);
                                Logger.debug("Biller: ", "SkuDetailsList was loaded!");
                            }
                        }

                        @Override
                        public void a(String errorMessage) {
                            Logger.debug("Biller: ", errorMessage);
                        }
                    });
        }
        return skuDetailsList;
    }

    /**
     * Runs only when the client exists, billingReady is set and a list came back. For each
     * non-null entry it stores the currency, then the unlock state by case, then the price.
     */
    private void storeProductPrices(){
        List<SkuDetails> skuDetailsList = loadSkuDetails();
        Logger.debug("Biller: ", "skuDetailsList: " + skuDetailsList);
        if (billingClient != null && billingReady && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails != null) {
                    String productId = skuDetails.a;
                    Logger.debug("Biller: ", "storeInAppPurchasesInPreferences skuDetails: "
                            + skuDetails);
                    purchaseStore.saveCurrency(productId, skuDetails.e);
                    // The client's boolean for this id becomes the product's premium state in the
                    // universal branch and in the non-exception migration branch.
                    boolean isProductPremium = billingClient.a(productId);

                    // case 1: universal app
                    if (productIdProvider.isUniversalApp()) {
                        Logger.debug("Biller: ", "Case 1 - New User: " +
                                "storeInAppPurchasesInPreferences productId: " + productId +
                                " isProductPremium: " + isProductPremium);

                        purchaseStore.saveUnlockedState(
                                productId, isProductPremium, skuDetails.o);
                        verifyProductPremium(productId, isProductPremium);

                    // case 2: regular app that needs a migration, depending on
                    // whether the old premium product was purchased
                    } else if (productIdProvider.isMigrationNeeded(activity)) {
                        // In migration apps the client is also asked about
                        // PurchaseStore.PREMIUM_PRODUCT_ID.
                        boolean isOldProductPremium = billingClient.a(PurchaseStore.PREMIUM_PRODUCT_ID);
                        Logger.debug("Biller: ", "StoreInAppPurchasesInPreferences isOldProductPremium: "
                                + isOldProductPremium);

                        // case 3: old premium user -> the migration exception product id is unlocked
                        if (isOldProductPremium && productIdProvider.isMigrateIapException(productId)) {
                            String migrationProductId = productIdProvider.getMigrateIapException();
                            Logger.debug("Biller: ", "Case 3 - Exception Case: " +
                                    "This is the old premium user - migrationIapException: "
                                    + migrationProductId + "isProductPremium: " + true);
                            // In this branch the exception id is stored as unlocked and premium
                            // regardless of isProductPremium.
                            purchaseStore.saveUnlockedState(migrationProductId, true, skuDetails.o);
                            verifyProductPremium(migrationProductId, true);

                        // old regular app user who is not the old premium user
                        } else {
                            Logger.debug("Biller: ", "Case 2 - Old User: " +
                                    "Not the old premium user - isProductPremium: "
                                    + isProductPremium);
                            purchaseStore.saveUnlockedState(productId, isProductPremium, skuDetails.o);
                            verifyProductPremium(productId, isProductPremium);
                        }
                    }

                      // Reached for every non-null entry. In apps that are neither universal nor
                      // migrating, only the currency and the price are stored.
                      purchaseStore.savePriceValue(productId, skuDetails.f);

                } else {
                    Logger.debug("Biller: ", "SkuDetails is null");
                }
            }
            Logger.debug("Biller: ", "Prices saved!");
        }
    }

    /**
     * Writes the premium flag to purchaseStore and, when userId is non-null, to userStore under
     * purchaseStatusKey and the product id.
     */
    public void verifyProductPremium(String productId, boolean isPremium){
        purchaseStore.saveProductPremium(activity, productId, isPremium);
        Logger.debug("Biller: ", "verifyProductPremiumStatus iap: " + productId +
                " isProductPremium: " + isPremium);
        if(userId != null) {
            userStore.setBooleanValue(userId, purchaseStatusKey, productId, isPremium);
        }
    }

    private Double getProductPrice(String productId){
        SkuDetails skuDetails = getSkuDetails(productId);
        Double productPrice = skuDetails == null ? null : skuDetails.f;
        return productPrice;
    }

    /**
     * Asks the client about one id and collects the results in a local list. It returns the first
     * element present when the call returns, or null if there is none.
     */
    private SkuDetails getSkuDetails(String productId){
        final List<SkuDetails> skuDetailsList = new ArrayList<>();
        billingClient.a(productId, new com.anjlab.android.iab.v3.c_2.d() {
            @Override
            public void a(@Nullable List<SkuDetails> skuDetails) {
                if (skuDetails == null || skuDetails.isEmpty()) {
                    Logger.debug("Biller: ", "SkuDetailsList was not loaded!");
                } else {
                    skuDetailsList.addAll(skuDetails);
                }
            }

            @Override
            public void a(String errorMessage) {
                Logger.debug("Biller: ", errorMessage);
            }
        });
        return !skuDetailsList.isEmpty() ? skuDetailsList.get(0) : null;
    }

    /**
     * Registers on the activity for the action built here; release later unregisters it from the
     * same activity.
     */
    private void registerPromoReceiver() {
        Logger.debug("Biller: ", "registering promo filter...");
        IntentFilter promoFilter = new IntentFilter("com.android." +
                "vending.billing.PURCHASES_UPDATED");
        activity.registerReceiver(promoReceiver, promoFilter);
    }

    private void unregisterPromoReceiver() {
        // This null check covers a release that runs before initialize has created the receiver.
        if (promoReceiver != null ) {
            Logger.debug("Biller: ", "unregistering promo filter...");
            activity.unregisterReceiver(promoReceiver);
        }
    }
}
