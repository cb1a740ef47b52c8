// Stand-in for the Play billing wrapper's purchase record (com.anjlab.android.iab.v3).
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    public final String productId;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }
}
