package app.bet.callbacks;

import android.util.Log;

import com.summview.android.bet.Payment2Activity;
import com.summview.android.bet.R;

import java.util.List;

import c.b.a.a.p;
import c.b.a.a.s;

public class InventoryListener implements s {
    public final Payment2Activity activity;

    public InventoryListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public void a(int responseCode, List<p> inventory) {
        // Code 0 with an empty list also takes the error path and shows " 0". A null list with
        // code 0 throws.
        if (responseCode == 0 && inventory.size() > 0) {
            for (p product : inventory) {
                if (product != null) {
                    // Matching uses the last two characters of b(), so "sub_1m" gives "1m". A b()
                    // shorter than two characters throws StringIndexOutOfBoundsException. Other
                    // suffixes are ignored, and a later product with the same suffix overwrites
                    // the earlier one.
                    if (product.b().substring(product.b().length() - 2).equals("1m")) {
                        Log.d(Payment2Activity.getTagName(), "btn_1m " + product.a());
                        Payment2Activity.getButton1m(activity).setText(product.a());
                        Log.d(Payment2Activity.getTagName(),
                                "Query inventory product1m " + product.b());
                        Payment2Activity.setOneMonthSku(activity, product.b());
                    } else if (product.b().substring(product.b().length() - 2).equals("6m")) {
                        Payment2Activity.getButton6m(activity).setText(product.a());
                        Log.d(Payment2Activity.getTagName(), "btn_6m " + product.a());
                        Log.d(Payment2Activity.getTagName(),
                                "Query inventory product6m " + product.b());
                        Payment2Activity.setSixMonthsSku(activity, product.b());
                    } else if (product.b().substring(product.b().length() - 2).equals("1y")) {
                        Payment2Activity.getButton12m(activity).setText(product.a());
                        Log.d(Payment2Activity.getTagName(), "btn_1y " + product.a());
                        Log.d(Payment2Activity.getTagName(),
                                "Query inventory product1y " + product.b());
                        Payment2Activity.setOneYearSku(activity, product.b());
                    }
                }
            }

            Log.d(Payment2Activity.getTagName(), "Initial inventory query finished; enabling main UI.");
        } else {
            // The response code is appended after a space.
            activity.showError(activity.getString(R.string.payment_error_inventory)
                    + " " + responseCode);
        }
    }
}
