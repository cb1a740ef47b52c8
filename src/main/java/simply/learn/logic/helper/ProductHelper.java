/*
 * Builds in-app purchase product ids and reads purchase and price state kept in preferences.
 * Product ids join the "simply.learn." prefix, the "kannada" segment and a culture key, or use one
 * "all" id chosen by AppConfig.defaultLanguage. Ownership is read from "<productId>_isPremium"
 * flags in the "pref_product" store: isPurchasedProduct combines the single-culture flag with the
 * all-in-one flag, and the single-culture check also accepts the migration exception flag when
 * isMigrationNeeded holds. Currency, price text and numeric price come from the default shared
 * preferences under keys that append a suffix to the product id.
 */
package simply.learn.logic.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import simply.learn.AppConfig;
import simply.learn.logic.billing.PurchaseStore;
import simply.learn.logic.util.Logger;
import simply.learn.model.Language;

public class ProductHelper {
    private final String packagePrefix = "simply.learn.";
    private Context context;
    private CultureHelper productCatalog;
    private PreferenceStore preferences;


    public ProductHelper(Context context) {
        this.context = context;
        productCatalog = new CultureHelper();
        preferences = new PreferenceStore(context);
    }

    /**
     * With no known price (0) the result is a fixed 500; otherwise the price is scaled by 50, e.g.
     * 2.0 gives 100.0. The log shows the input rounded to a whole number.
     */
    public double getProductFullPrice(double languagePrice) {
        Logger.log("ProductHelper: ", "getProductFullPriceWithoutPromotion: " + Math.round(languagePrice));
        return languagePrice == 0 ? 500 : languagePrice * 50;
    }

    /**
     * Only the key varies the result, e.g. key "abc" gives "simply.learn.kannada.abc".
     */
    public String getFullProductId(String key) {
        return passThrough(packagePrefix + "kannada") + "." + key;
    }

    public List<String> getAllProductIds() {
        List<String> productIds = new ArrayList<>();

        CultureHelper products = new CultureHelper();
        List<Language> languages = products.getSupportedCultures();
        for (Language language : languages) {
            // UNIVERSAL gets no per-culture id; the list then ends with the all-in-one id and the
            // premium id, in that order.
            if (!language.equals(Language.UNIVERSAL))
                productIds.add(getFullProductId(language.getKey()));
        }

        productIds.add(getUniversalAppProductAllId());
        productIds.add(PurchaseStore.PREMIUM_PRODUCT_ID);

        return productIds;
    }

    public String getUniversalAppProductAllId() {
        String allProductId;
        // There are three outcomes: UNIVERSAL and THAI have their own "all" ids, and every other
        // default language shares the kannada one.
        if (AppConfig.defaultLanguage == Language.UNIVERSAL)
            allProductId = "simply.learn.universal.all";
        else if (AppConfig.defaultLanguage == Language.THAI)
            allProductId = "simply.learn.thai.all";
        else
            allProductId = "simply.learn.kannada.all";

        Logger.log("ProductHelper: ", "getUniversalAppProductAllId: " + allProductId);

        return allProductId.toLowerCase();
    }

    public boolean isPurchasedProduct() {
        Logger.log("ProductHelper: ", "isPurchasedProduct case 1 " + (isUserBuySingleProduct() || isUserBuyAll()));
        Logger.log("ProductHelper: ", "isPurchasedProduct case 2 " + isUserBuySingleProduct());
        Logger.log("ProductHelper: ", "isPurchasedProduct case 3 " + isUserBuyAll());
        Logger.log("ProductHelper: ", "isPurchasedProduct case 4 " + isOldPremiumUser());
        // isOldPremiumUser is evaluated above only for the log; the old-premium flag affects the
        // result only through isUserBuySingleProduct when migration is needed.
        return isUserBuySingleProduct() || isUserBuyAll();
    }

    public boolean isUserBuySingleProduct() {
        // The flag key is the target culture's full product id plus "_isPremium", e.g. culture key
        // "abc" reads "simply.learn.kannada.abc_isPremium" from "pref_product".
        String productId = getFullProductId(productCatalog.getTargetCulture(context).getKey());
        String ref_productId = productId + "_isPremium";
        boolean isNewUserPremium = preferences.getBoolean("pref_product", ref_productId);
        Logger.log("ProductHelper: ", "isUserBuySingleProduct: Get product isPremium: ref_productId " + ref_productId + " isNewUserPremium: " + isNewUserPremium);

        // When migration is needed, a set migration exception flag also counts as premium,
        // alongside the per-culture flag.
        if (isMigrationNeeded(context)) {
            boolean isOldPremiumUser = isOldPremiumUser();
            return isOldPremiumUser || isNewUserPremium;
        } else
            return isNewUserPremium;
    }

    public boolean isUserBuyAll() {
        String ref_productId = getUniversalAppProductAllId() + "_isPremium";
        boolean isPremium = preferences.getBoolean("pref_product", ref_productId);
        Logger.log("ProductHelper: ", "isUserBuyAll: Get product isPremium: ref_productId " + ref_productId + " isPremium: " + isPremium);

        return isPremium;
    }

    public boolean isOldPremiumUser() {
        String ref_productId_exception = getMigrateIapException() + "_isPremium";
        boolean isPremium = preferences.getBoolean("pref_product", ref_productId_exception);
        Logger.log("ProductHelper: ", "isOldPremiumUser: Get product isPremium: ref_productId_exception " + ref_productId_exception + " isPremium: " + isPremium);

        return isPremium;
    }

    /**
     * True only when the target culture's key equals getProductKey; in the universal app this is
     * always false.
     */
    public boolean isMigrationNeeded(Context context) {
        //should not be Universal apk
        return CultureHelper.getTargetCulture(context).getKey().equals(getProductKey()) && !isUniversalApp();
    }

    public String getMigrateIapException() {
        String migrationIapFlag = getMigrateIap() + ".exception";
        Logger.log("ProductHelper: ", "getTheMigrateIapException migrationIapFlag: " + migrationIapFlag);
        return migrationIapFlag;
    }

    public String getMigrateIap() {
        // For example, in a non-universal app whose default language key is "abc" this gives
        // "simply.learn.kannada.abc", and getMigrateIapException appends ".exception" to it.
        String migrationIap = "simply.learn.kannada." + getProductKey();

        Logger.log("ProductHelper: ", "getTheMigrateIap migrationIap: " + migrationIap);
        return migrationIap;
    }

    public boolean isMigrateIapException(String productIap) {
        String migrationIap = getMigrateIap();
        Logger.log("ProductHelper: ", "isTheMigrateIapException migrationIap: " + migrationIap);
        Logger.log("ProductHelper: ", "isTheMigrateIapException productIap: " + productIap);

        // The comparison ignores letter case, so an id that differs only in case still matches.
        return productIap.equalsIgnoreCase(migrationIap);
    }

    /**
     * Reads the default shared preferences, not "pref_product"; a missing "<productId>Currency"
     * entry gives "USD".
     */
    public static String getCurrency(Context context, String productId) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        return pref.getString(productId + "Currency", "USD");
    }

    public static String getPrice(Context context, String productId) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // A missing "<productId>Price" entry gives "0.00".
        return prefs.getString(productId + "Price", "0.00");
    }

    public String getProductKey() {
        if (isUniversalApp())
            return "all";
        else
            return AppConfig.defaultLanguage.getKey();
    }

    public static Double getPriceValue(Context context, String productId) {
        Logger.log("ProductHelper: ", "getProductPriceValue: " + productId);

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The price is stored as the raw long bits of a double; an absent key yields 0L, which
        // decodes to 0.0.
        return Double.longBitsToDouble(prefs.getLong(productId + "PriceValue", 0L));
    }

    public boolean isUniversalApp() {
        return AppConfig.defaultLanguage == Language.UNIVERSAL;
    }

    public String roundUpProductPrice(Double productPrice, boolean isMember) {
        Logger.log("ProductHelper: ", "roundUpProductPrice: " + Math.round(productPrice));
        String priceTag;
        // A price that rounds to 0 (below 0.5) gets a fixed tag: "10" for members and "50"
        // otherwise. Other prices are rounded, e.g. 3.6 gives "4" either way. productPrice is
        // unboxed here, so it must not be null.
        if (Math.round(productPrice) == 0) {
            if (isMember) {
                priceTag = "10";
            } else {
                priceTag = "50";
            }
        } else
            priceTag = String.valueOf(Math.round(productPrice));

        return priceTag;
    }

    public String passThrough(String value) {
        return value;
    }
}
