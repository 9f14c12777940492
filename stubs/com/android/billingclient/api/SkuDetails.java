// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient.api, 3.x API): the
// store's details of one catalogue product, made from the stand-in catalogue.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
