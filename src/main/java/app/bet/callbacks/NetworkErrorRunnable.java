/*
 * Shows the network error string as a long toast, posted to the UI thread by NetworkErrorListener
 * when no token is available. owner.owner.owner reaches Payment2Activity through
 * NetworkErrorListener, PaymentDialogClickListener and PaymentSuccessListener.
 */
package app.bet.callbacks;

import android.widget.Toast;

import com.summview.android.bet.Payment2Activity;
import com.summview.android.bet.R;

public class NetworkErrorRunnable implements Runnable {
    public final NetworkErrorListener owner;

    public NetworkErrorRunnable(NetworkErrorListener networkErrorListener) {
        this.owner = networkErrorListener;
    }

    @Override
    public void run() {
        Toast.makeText(Payment2Activity.getActivityContext(owner.owner.owner.activity), owner.owner.owner.activity.getResources().getString(R.string.smv_error_network), Toast.LENGTH_LONG).show();
    }
}
