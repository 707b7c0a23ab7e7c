/* Stand-in for the Play billing library's store client (not the real library): it lists a small
 * catalogue of subscriptions and answers every purchase unpaid (cancelled), unless a test's own
 * call to setPurchase has set the purchase that the store is to answer. Answers are posted to the
 * main looper, as the store answers asynchronously. */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingStore {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public static final List<SkuDetails> catalogue = Arrays.asList(
            new SkuDetails("bet_sub_1m", "4,99 \u20ac"),
            new SkuDetails("bet_sub_6m", "24,99 \u20ac"),
            new SkuDetails("bet_sub_1y", "44,99 \u20ac"));

    // Set only by a test's own call; OK means queries answer the catalogue.
    public static int queryError = OK;
    // Set only by a test's own call; null means every purchase answers USER_CANCELED.
    public static Purchase purchase = null;

    public static class Purchase {
        public final String sku;
        public final String purchaseToken;
        public final String orderId;

        public Purchase(String sku, String purchaseToken, String orderId) {
            this.sku = sku;
            this.purchaseToken = purchaseToken;
            this.orderId = orderId;
        }
    }

    public interface PurchaseListener {
        void onPurchase(int responseCode, Purchase purchase);
    }

    /** Test-only: the next queries answer this response code and no products. */
    public static void setQueryError(int responseCode) {
        queryError = responseCode;
    }

    /** Test-only: a purchase of this sku goes through with this token and order id. */
    public static void setPurchase(String sku, String purchaseToken, String orderId) {
        purchase = new Purchase(sku, purchaseToken, orderId);
    }

    /** Test-only: back to the start state (catalogue answered, every purchase cancelled). */
    public static void reset() {
        queryError = OK;
        purchase = null;
    }

    /**
     * Answers every catalogue SKU whatever is wanted, unlike the library's querySkuDetailsAsync,
     * which answers only the SKUs named in its parameters.
     */
    public static void query(final SkuDetailsResponseListener listener) {
        final int responseCode = queryError;
        final List<SkuDetails> inventory = new ArrayList<>();
        if (responseCode == OK) inventory.addAll(catalogue);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSkuDetailsResponse(responseCode, inventory));
    }

    /**
     * No purchase screen opens and the activity serves only for its looper, unlike
     * launchBillingFlow, which shows the store's purchase flow.
     */
    public static void purchase(Activity activity, final String sku, final PurchaseListener listener) {
        final Purchase set = purchase;
        new Handler(activity.getMainLooper()).post(() -> {
            if (set != null && set.sku.equals(sku)) {
                listener.onPurchase(OK, set);
            } else {
                listener.onPurchase(USER_CANCELED, null);
            }
        });
    }
}
