package simply.learn.logic.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import simply.learn.logic.util.Logger;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.model.Category;

/**
 * Stores the purchase state of products in shared preferences.
 */
public class PurchaseStore {

    public PurchaseStore(Context context) {
        this.context = context;
    }

    /**
     * Product ID of the premium product
     */
    public final static String PREMIUM_PRODUCT_ID = CultureHelper.asString("premium");

    /**
     * Current application context
     */
    private Context context;

    /***
     * Stores whether a product is premium
     * @param context Current application context
     * @param refProdectId Product ID as Unique identifier
     * @param isProductPremium Premium state of the product
     */
    public void saveProductPremium(Context context, String refProdectId, boolean isProductPremium) {
        // Gives for example "abc_isPremium" for "abc"; a null id becomes "null_isPremium".
        refProdectId = (String.valueOf(refProdectId) + "_isPremium");
        // This uses a separate preference file, not the default preferences used by the other
        // methods.
        SharedPreferences prefs = context.getSharedPreferences("pref_product", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(refProdectId, isProductPremium);
        // commit writes synchronously, unlike apply in the other methods.
        editor.commit();

        Logger.log("BillChecker", "commit isProductPremium status: ref_productId " +refProdectId
                + " isPremium: " + isProductPremium);

    }

    /**
     * Method to Save If a Product has been unlocked
     * @param productId Unique Key for current Product (f.E. SKU)
     * @param unlocked Defines whether Product is unlocked
     * @param price The Price for the Product
     */
    public void saveUnlockedState(String productId, boolean unlocked, String price) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(productId + "Unlocked", unlocked);
        // A null price leaves any stored price in place.
        if (price != null) editor.putString(productId + "Price", price);
        editor.apply();
    }

    /**
     * Store the currency for certain unlockable Product
     * @param productId Unique Key for current Product (f.E. SKU)
     * @param currencySymbol Currency of the Product price
     */
    public void saveCurrency(String productId, String currencySymbol) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(productId + "Currency", currencySymbol);
        editor.apply();
    }


    public void savePriceValue(String productId, Double PriceValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        Logger.log("BillChecker","commitProductPriceValueToSharedPreference price: " + PriceValue);
        // A double is stored as its raw long bits and has to be read back with
        // Double.longBitsToDouble.
        if (PriceValue != null) editor.putLong(productId + "PriceValue", Double.doubleToRawLongBits(PriceValue));
        editor.apply();

    }


    /**
     * Stores whether all products were purchased
     * @param purchased Purchase state of all products
     */
    public void savePurchaseAll(boolean purchased) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("purchaseAllProduct", purchased);
        editor.apply();
    }


    /**
     * Checks if a certain cateogry is unlocked
     * @param context Current application context
     * @param category The Category to be checked
     * @return The Category's unlock status
     */
    public static boolean isCategoryUnlocked(Context context, Category category) {
        Logger.log("BillChecker","isCategoryUnlocked: " + category.getProductId());
        // A category without a product id is always unlocked; others default to locked until the
        // Unlocked key is true.
        if (category.getProductId() == null) return true; // Free category
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(category.getProductId() + "Unlocked" ,false);
    }

}
