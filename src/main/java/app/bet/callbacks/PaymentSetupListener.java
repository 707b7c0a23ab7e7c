/*
 * Volley success handler for a payment request. It logs the JSON, keeps the soft keyboard hidden
 * for this window, then passes the response to dispatchPurchaseResult.
 */
package app.bet.callbacks;

import android.util.Log;
import android.view.WindowManager;

import com.android.volley.Response;
import com.summview.android.bet.Payment2Activity;

import org.json.JSONObject;

public class PaymentSetupListener implements Response.Listener<JSONObject> {
    public final Payment2Activity activity;

    public PaymentSetupListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        Log.d(Payment2Activity.getTagName(), jSONObject.toString());
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard hidden whenever the window takes
        // focus, and it is set before the result is dispatched.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Payment2Activity.dispatchPurchaseResult(activity, jSONObject);
    }
}
