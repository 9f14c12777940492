// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api, 3.x API): one
// purchase reported to a PurchasesUpdatedListener. The stand-in store makes no purchases, so
// none is ever created.
package com.android.billingclient.api;

public final class Purchase {
    public String getSku() {
        // getSku always gives null in this stub, unlike Play Billing, where it gives the purchased
        // product's sku.
        return null;
    }
}
