package app.bet.callbacks;

import com.summview.android.bet.Payment2Activity;

import app.smv.SmvListener;

public class NetworkErrorListener implements SmvListener.TokenCallback {
    public final PaymentDialogClickListener owner;

    public NetworkErrorListener(PaymentDialogClickListener paymentDialogClickListener) {
        this.owner = paymentDialogClickListener;
    }

    @Override
    public void onTokenMissing() {
        // Without a token only the network error toast is shown on the UI thread.
        this.owner.owner.activity.runOnUiThread(new NetworkErrorRunnable(this));
    }

    @Override
    public void onTokenReady(String token) {
        // A token finishes the payment activity with a result.
        Payment2Activity.finishWithResult(this.owner.owner.activity);
    }
}
