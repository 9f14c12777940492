// Stand-in for Google Play Billing's PurchaseHistoryRecord (com.android.billingclient.api, 3.x
// API): one entry of the user's purchase history, which lists the products a test marked bought.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String sku;

    PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
