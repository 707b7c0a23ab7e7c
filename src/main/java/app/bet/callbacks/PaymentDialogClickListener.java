/*
 * OK button of the payment success dialog. It asks the SDK for a token, refreshing if needed, and
 * NetworkErrorListener then finishes the payment activity with a result or shows a network error
 * toast.
 */
package app.bet.callbacks;

import android.content.DialogInterface;

import com.summview.android.bet.MainActivity;

public class PaymentDialogClickListener implements DialogInterface.OnClickListener {
    public final PaymentSuccessListener owner;

    public PaymentDialogClickListener(PaymentSuccessListener paymentSuccessListener) {
        this.owner = paymentSuccessListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MainActivity.sdk.getTokenOrRefresh(new NetworkErrorListener(this));
    }
}
