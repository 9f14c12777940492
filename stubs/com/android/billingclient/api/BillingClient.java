// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api, the 3.x API):
// the connection to the app store, which cannot run here. It answers as a store for a user who
// has paid for nothing: history and purchases are empty, product details are empty and a
// billing flow makes no purchase. Only a test's own call (the *ForTest members below) may add a
// product to the catalogue or mark one purchased. Every answer arrives on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {

    /** Response codes of the billing calls. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Kinds of product. The catalogue holds in-app products only. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    // The store's catalogue (sku -> display price) and the skus this user owns. Both start empty
    // and are changed only by the *ForTest methods.
    private static final Map<String, String> CATALOGUE = new LinkedHashMap<>();
    private static final Set<String> PURCHASED = new LinkedHashSet<>();

    /** Test-only: puts an in-app product with its display price (e.g. "$1.99") in the catalogue. */
    public static synchronized void addProductForTest(String sku, String price) {
        CATALOGUE.put(sku, price);
    }

    /** Test-only: records that the user owns the in-app product {@code sku}. */
    public static synchronized void markPurchasedForTest(String sku) {
        PURCHASED.add(sku);
    }

    /** Test-only: empties the catalogue and the purchases again. */
    public static synchronized void resetForTest() {
        CATALOGUE.clear();
        PURCHASED.clear();
    }

    private static synchronized String priceOf(String sku) {
        return CATALOGUE.get(sku);
    }

    private static synchronized boolean isPurchased(String sku) {
        return PURCHASED.contains(sku);
    }

    private static synchronized List<String> purchasedSkus() {
        return new ArrayList<>(PURCHASED);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * build checks nothing in this stub, unlike Play Billing 3.x, which throws
         * IllegalArgumentException when no purchases listener is set or enablePendingPurchases was
         * not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** Connects to the store; the setup always succeeds and is reported on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        // Setup always succeeds here and onBillingServiceDisconnected is never called, unlike Play
        // Billing, where the connection to the Play Store service can fail or drop.
        mainHandler.post(() -> {
            connected = true;
            listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    /** Lists the in-app products the user has bought: those a test marked purchased. */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        mainHandler.post(() -> {
            List<PurchaseHistoryRecord> records = new ArrayList<>();
            if (!connected) {
                listener.onPurchaseHistoryResponse(disconnected(), records);
                return;
            }
            if (SkuType.INAPP.equals(skuType)) {
                for (String sku : purchasedSkus()) {
                    records.add(new PurchaseHistoryRecord(sku));
                }
            }
            listener.onPurchaseHistoryResponse(BillingResult.of(BillingResponseCode.OK, ""), records);
        });
    }

    /** Gives the details of those requested products that are in the catalogue. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        mainHandler.post(() -> {
            List<SkuDetails> details = new ArrayList<>();
            if (!connected) {
                listener.onSkuDetailsResponse(disconnected(), details);
                return;
            }
            if (params.getType() == null || params.getType().isEmpty()) {
                listener.onSkuDetailsResponse(
                        BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "SKU type must be set"), details);
                return;
            }
            if (SkuType.INAPP.equals(params.getType())) {
                for (String sku : params.getSkusList()) {
                    String price = priceOf(sku);
                    if (price != null) {
                        details.add(new SkuDetails(sku, price));
                    }
                }
            }
            listener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), details);
        });
    }

    /**
     * Opens the purchase screen. No purchase is ever made here: the purchases listener hears
     * ITEM_ALREADY_OWNED when a test marked the product purchased, and USER_CANCELED otherwise,
     * each with an empty list. The returned result says whether the flow could start.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult launch;
        final BillingResult outcome;
        // The activity argument is ignored and no purchase screen appears, unlike Play Billing,
        // which opens its purchase screen over that activity.
        String sku = params.getSkuDetails() == null ? null : params.getSkuDetails().getSku();
        if (!connected) {
            launch = disconnected();
            outcome = launch;
        } else if (sku == null) {
            launch = BillingResult.of(BillingResponseCode.DEVELOPER_ERROR, "SkuDetails must be set");
            outcome = launch;
        } else if (priceOf(sku) == null) {
            launch = BillingResult.of(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase");
            outcome = launch;
        } else if (isPurchased(sku)) {
            launch = BillingResult.of(BillingResponseCode.OK, "");
            outcome = BillingResult.of(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned");
        } else {
            launch = BillingResult.of(BillingResponseCode.OK, "");
            outcome = BillingResult.of(BillingResponseCode.USER_CANCELED, "No purchase was made");
        }
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(outcome, new ArrayList<>()));
        return launch;
    }

    private static BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected");
    }
}
