/*
 * Billing lifecycle contract that ShopLauncher uses to drive InAppBillingManager.
 */
package simply.learn.logic.billing;

interface PurchaseReloader {
    void initialize();
    void release();
    void reloadPurchases();
    void launchPurchase(String productId);
}
