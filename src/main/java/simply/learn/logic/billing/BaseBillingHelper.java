package simply.learn.logic.billing;

import android.app.Activity;

import simply.learn.logic.analytics.TrackerProvider;

/**
 * Base class for billing helpers
 */

public abstract class BaseBillingHelper implements PurchaseReloader {


    /**
     * Callback used by the Billing Helper
     */
    protected BillingCallback catalog;

    /**
     * Shared Helper to store current state of all Products
     */
    protected PurchaseStore purchaseStore;

    protected Activity activity;
    protected TrackerProvider analytics;


    public BaseBillingHelper(BillingCallback callback, Activity activity,TrackerProvider analytics) {
        this.catalog = callback;
        // Every helper creates its own store on the given activity.
        this.purchaseStore=new PurchaseStore(activity);
        this.activity=activity;
        this.analytics=analytics;
    }

    protected void trackPurchase(String productId,Double price) {
        // The event is tagged with the activity class name, the product id and the price.
        analytics.getTracker().trackPurchase(activity.getClass().getSimpleName(),"purchase",productId,price);
    }


}
