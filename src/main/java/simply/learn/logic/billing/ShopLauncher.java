/*
 * Entry point to the shop. Building it creates an InAppBillingManager behind the PurchaseReloader
 * interface and initializes it at once, so billing starts with construction and release must be
 * called to free it. Opening the shop records an optional selected Category, activates the remote
 * config and then starts ShopActivity.
 */
package simply.learn.logic.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import simply.learn.logic.RemoteConfigHelper;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.model.Category;

public class ShopLauncher {

    private Activity activity;
    private PurchaseReloader billing;
    private RemoteConfigHelper shopCallback;
    private Category selectedProduct;

    public ShopLauncher(@NonNull BillingCallback billingCallback,
                        @NonNull Activity activity, @NonNull TrackerProvider tracker,
                        @NonNull RemoteConfigHelper shopCallback){
        this.billing = new InAppBillingManager(billingCallback, activity, tracker);
        this.activity = activity;
        this.shopCallback = shopCallback;
        billing.initialize();
    }

    public void openShop() {
        this.openShopWithProduct(null);
    }

    /**
     * openShop passes null here, which clears any earlier selection; getSelectedProduct returns
     * whatever was stored last.
     */
    public void openShopWithProduct(@Nullable Category product) {
        this.selectedProduct = product;
        shopCallback.activateConfig();
        activity.startActivity(new Intent(activity, ShopActivity.class));
    }

    public Category getSelectedProduct(){
        return this.selectedProduct;
    }
    
    public void release(){
        if(billing != null){
            billing.release();
        }
    }

}
