package app.bet.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.summview.android.bet.Payment2Activity;
import com.summview.android.bet.R;

import a.b.i.a.n.a_2;

public class PaymentFailedListener implements Response.ErrorListener {
    public final Payment2Activity activity;

    public PaymentFailedListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        try {
            a_2 builder = new a_2(activity);
            builder.b(R.string.payment_failed_title);
            builder.a(R.string.payment_failed_message);
            builder.a(android.R.string.ok, new PaymentFailedDismissListener(this));

            // The dialog is shown before the body is read. A null networkResponse then throws
            // after showing, and the catch logs it.
            builder.a().show();

            String responseBody = new String(volleyError.networkResponse.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
