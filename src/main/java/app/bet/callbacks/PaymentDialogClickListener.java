package app.bet.callbacks;

import android.content.DialogInterface;

import com.summview.android.bet.MainActivity;
import com.summview.android.bet.Payment2Activity;

public class PaymentDialogClickListener implements DialogInterface.OnClickListener {
    public final PaymentSuccessListener owner;

    public PaymentDialogClickListener(PaymentSuccessListener paymentSuccessListener) {
        this.owner = paymentSuccessListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Payment2Activity payment2Activity = (Payment2Activity) Payment2Activity.getActivityContext(owner.activity);
        // Pressing OK on the success dialog refreshes the token. NetworkErrorListener then shows a
        // toast or finishes the activity.
        MainActivity.sdk.getTokenOrRefresh(new NetworkErrorListener(this));
    }
}
