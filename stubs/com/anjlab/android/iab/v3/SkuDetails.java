// Stand-in for the Play billing wrapper's product details (com.anjlab.android.iab.v3), fields under
// the names the app reads: a product id, e currency, f price value, o price text.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String a;
    public final String e;
    public final Double f;
    public final String o;

    public SkuDetails(String productId, String currency, Double priceValue, String priceText) {
        a = productId;
        e = currency;
        f = priceValue;
        o = priceText;
    }

    @Override
    public String toString() {
        return a + " " + o;
    }
}
