// Stand-in for Google Play Billing's BillingClient: a store that sells nothing.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BillingClient {
    public static final int OK = 0;
    public static final int ITEM_UNAVAILABLE = 4;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
    }

    private final PurchasesUpdatedListener listener;
    /** The purchases the store holds: none, unless a test's own call adds one. */
    public final java.util.List<Purchase> purchases = new java.util.ArrayList<>();

    public BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** One product per queried id. */
    public java.util.List<ProductDetails> queryProducts(java.util.List<?> productIds) {
        java.util.List<ProductDetails> products = new java.util.ArrayList<>();
        for (Object id : productIds) {
            products.add(new ProductDetails(String.valueOf(id)));
        }
        return products;
    }

    /** The flow starts, and ends later with no purchase: the store has the product unavailable. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(
                new BillingResult(ITEM_UNAVAILABLE), new java.util.ArrayList<>()));
        return new BillingResult(OK);
    }
}
