/*
 * Volley success handler that shows a success alert only when the response's status equals "ok".
 * The alert's OK button goes to PaymentDialogClickListener, which then requests a token.
 */
package app.bet.callbacks;

import android.app.Dialog;

import com.android.volley.Response;
import com.summview.android.bet.Payment2Activity;
import com.summview.android.bet.R;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v7.app.AlertDialog;

public class PaymentSuccessListener implements Response.Listener<JSONObject> {
    public final Payment2Activity activity;

    public PaymentSuccessListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        try {
            // compareTo is case-sensitive, so "OK" or "error" shows nothing. A missing status
            // makes getString throw JSONException, which is caught below and printed.
            if (jSONObject.getString("status").compareTo("ok") == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(R.string.payment_success_title);
                builder.setMessage(R.string.payment_success_message);
                builder.setPositiveButton(android.R.string.ok, new PaymentDialogClickListener(this));

                Dialog dialog = builder.create();
                // No dialog is shown while the activity is finishing, so none is attached to a
                // closing window.
                if (!this.activity.isFinishing()) dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
