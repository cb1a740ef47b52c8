/*
 * Broadcast receiver that forwards each broadcast it gets to its PurchaseReloader's
 * reloadPurchases, skipping the call when the listener is null.
 */
package simply.learn.logic.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import simply.learn.logic.util.Logger;

public class PromoReceiver extends BroadcastReceiver {

    private PurchaseReloader listener;

    public PromoReceiver(PurchaseReloader listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("PromotionReceiver", "Promotion Receiver Broadcast received!");
        if (listener != null) {
            Logger.info("PromotionReceiver", "Reloading purchases...");
            listener.reloadPurchases();
        }
    }
}
