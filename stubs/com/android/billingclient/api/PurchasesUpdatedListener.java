// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient.api,
// 3.x API): hears the outcome of a billing flow, with the purchases made (a list, never null).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
