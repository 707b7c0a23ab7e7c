/* Stand-in for the Play billing library's product details (not the real library): a product of
 * the stand-in store, its SKU id and its formatted price. The store answers unpaid: no purchase
 * goes through unless a test's own call sets one. */
package com.android.billingclient.api;

public class SkuDetails {

    public final String sku;
    public final String price;

    /**
     * Takes two fields; the library's class parses one JSON string.
     */
    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }
}
