/*
 * Receives the billing library's product details and fills Payment2Activity's subscription
 * buttons. Each product whose SKU ends in 1m, 6m or 1y puts its price on the one-month, six-month
 * or one-year button and stores its SKU for that plan. An empty list or a non-OK code shows the
 * inventory error instead. A null list with an OK code throws NullPointerException at size().
 */
package app.bet.callbacks;

import android.util.Log;

import com.summview.android.bet.Payment2Activity;
import com.summview.android.bet.R;

import java.util.List;

import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class InventoryListener implements SkuDetailsResponseListener {
    public final Payment2Activity activity;

    public InventoryListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> inventory) {
        // Both conditions must hold. For example, code OK with an empty list goes to the error
        // branch, which reports the OK code itself.
        if (responseCode == BillingStore.OK && inventory.size() > 0) {
            for (SkuDetails product : inventory) {
                // Null entries are skipped without affecting the other products.
                if (product != null) {
                    // Matching uses the last two characters of the SKU, so "sub_1m" gives "1m". A
                    // SKU shorter than two characters throws StringIndexOutOfBoundsException. Other
                    // suffixes are ignored, and a later product with the same suffix overwrites
                    // the earlier one.
                    if (product.getSku().substring(product.getSku().length() - 2).equals("1m")) {
                        Log.d(Payment2Activity.getTagName(), "btn_1m " + product.getPrice());
                        Payment2Activity.getButton1m(activity).setText(product.getPrice());
                        Log.d(Payment2Activity.getTagName(),
                                "Query inventory product1m " + product.getSku());
                        Payment2Activity.setOneMonthSku(activity, product.getSku());
                    } else if (product.getSku().substring(product.getSku().length() - 2).equals("6m")) {
                        Payment2Activity.getButton6m(activity).setText(product.getPrice());
                        Log.d(Payment2Activity.getTagName(), "btn_6m " + product.getPrice());
                        Log.d(Payment2Activity.getTagName(),
                                "Query inventory product6m " + product.getSku());
                        Payment2Activity.setSixMonthsSku(activity, product.getSku());
                    } else if (product.getSku().substring(product.getSku().length() - 2).equals("1y")) {
                        Payment2Activity.getButton12m(activity).setText(product.getPrice());
                        Log.d(Payment2Activity.getTagName(), "btn_1y " + product.getPrice());
                        Log.d(Payment2Activity.getTagName(),
                                "Query inventory product1y " + product.getSku());
                        Payment2Activity.setOneYearSku(activity, product.getSku());
                    }
                }
            }

            // This line is logged after the loop whether or not any suffix matched. Buttons whose
            // suffix never appeared keep whatever text they had.
            Log.d(Payment2Activity.getTagName(), "Initial inventory query finished; enabling main UI.");
        } else {
            // The message is the inventory error string, a space, then the numeric code. For
            // example, code 6 ends the message with " 6".
            activity.showError(activity.getString(R.string.payment_error_inventory)
                    + " " + responseCode);
        }
    }
}
