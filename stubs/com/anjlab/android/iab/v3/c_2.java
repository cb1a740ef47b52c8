// Stand-in for the Play billing wrapper's billing processor (com.anjlab.android.iab.v3), offered under
// the names the app calls. No store is reached: every product is unpaid and a purchase fails, unless a
// test itself calls markPurchased(productId). Product details are answered before the request returns;
// other answers arrive later on the main thread, as a store's do.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class c_2 {

    /** Billing handler: b() initialized, a(id, info) purchased, a() history restored, a(code, error) error. */
    public interface b_2 {
        void b();

        void a(String productId, PurchaseInfo purchaseInfo);

        void a();

        void a(int errorCode, Throwable error);
    }

    /** Owned purchases listener: a() success, b() error. */
    public interface c_3 {
        void a();

        void b();
    }

    /** Product details listener: a(list) details, a(message) error. */
    public interface d {
        void a(List<SkuDetails> skuDetails);

        void a(String errorMessage);
    }

    private static final Set<String> owned = new LinkedHashSet<>();
    private static boolean serviceAvailable = true;

    /** Test hook: the store records the product as bought. Only tests call this. */
    public static void markPurchased(String productId) {
        owned.add(productId);
    }

    /** Test hook: whether the billing service is present on the device. */
    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    /** Test hook: back to a store with nothing bought. */
    public static void reset() {
        owned.clear();
        serviceAvailable = true;
    }

    private final b_2 handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private c_2(b_2 handler) {
        this.handler = handler;
    }

    public static c_2 a(Activity activity, String licenseKey, b_2 handler) {
        return new c_2(handler);
    }

    public static boolean a(Context context) {
        // Returns the test flag, where the real check looks on the device for the Play billing
        // service.
        return serviceAvailable;
    }

    public void c() {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                handler.b();
            }
        });
    }

    public void e() {
        ready = false;
        main.removeCallbacksAndMessages(null);
    }

    public boolean a(String productId) {
        return owned.contains(productId);
    }

    public List<String> g() {
        return new ArrayList<>(owned);
    }

    public List<String> h() {
        return new ArrayList<>();
    }

    public void a(final c_3 listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ready) listener.a(); else listener.b();
            }
        });
    }

    /** Starts a purchase: an owned product is delivered, anything else fails as the store is unreachable (3). */
    public boolean a(Activity activity, final String productId) {
        if (!ready) return false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (owned.contains(productId)) handler.a(productId, new PurchaseInfo(productId));
                else handler.a(3, null);
            }
        });
        return true;
    }

    public void a(String productId, d listener) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(productId);
        a(ids, listener);
    }

    public void a(ArrayList<String> productIds, d listener) {
        if (!ready) {
            listener.a("Billing not initialized");
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String id : productIds) {
            // Prices are fixed in EUR: 29.99 for ids ending in ".all", 4.99 otherwise. The real
            // processor asks Google Play.
            double price = id.endsWith(".all") ? 29.99 : 4.99;
            details.add(new SkuDetails(id, "EUR", price, price + " €"));
        }
        listener.a(details);
    }
}
