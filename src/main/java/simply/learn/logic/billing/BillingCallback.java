package simply.learn.logic.billing;

/**
 * Told by the billing helper when a purchase flow ends: true after a purchase, false after an
 * error or a cancel.
 */
public interface BillingCallback {
    /**
     * False does not tell an error apart from a cancel.
     */
    void onPurchaseFinished(boolean purchased);
}
