// Stand-in for Google Play Billing's SkuDetailsResponseListener (com.android.billingclient.api,
// 3.x API): receives the product details of a query (a list, never null).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
