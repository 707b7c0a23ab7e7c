/*
 * Handles a failed coupon request. When the server sent a body, it is parsed as JSON and passed to
 * dispatchPurchaseResult, the same path a success takes. The progress dialog is dismissed
 * afterwards.
 */
package app.bet.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.summview.android.bet.Payment2Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentErrorListener implements Response.ErrorListener {
    public final Payment2Activity activity;

    public PaymentErrorListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.d(Payment2Activity.getTagName(), "Error coupon");
        try {
            // Errors without a server response (e.g. no connection) carry no body.
            if (volleyError.networkResponse != null) {
                // The bytes are decoded with the platform default charset.
                String responseBody = new String(volleyError.networkResponse.data);

                JSONObject purchaseResult = new JSONObject(responseBody);
                Payment2Activity.dispatchPurchaseResult(activity, purchaseResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Payment2Activity.getProgressDialog(activity).dismiss();
    }
}
