// Stand-in for Google Play Billing's PurchaseHistoryResponseListener
// (com.android.billingclient.api, 3.x API): receives the purchase history (a list, never null).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
