/*
 * Volley error handler that shows a payment failed alert with a fixed title and message. Its OK
 * button is handled by PaymentFailedDismissListener.
 */
package app.bet.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.summview.android.bet.Payment2Activity;
import com.summview.android.bet.R;

import android.support.v7.app.AlertDialog;

public class PaymentFailedListener implements Response.ErrorListener {
    public final Payment2Activity activity;

    public PaymentFailedListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.payment_failed_title);
            builder.setMessage(R.string.payment_failed_message);
            builder.setPositiveButton(android.R.string.ok, new PaymentFailedDismissListener(this));

            builder.create().show();

            // This runs after the alert is shown. If networkResponse is null, the
            // NullPointerException raised here is caught and printed, so the alert stays visible.
            String responseBody = new String(volleyError.networkResponse.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
