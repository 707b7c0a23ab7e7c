/*
 * OK button handler of the payment failed dialog. Its body is empty, so pressing OK only lets the
 * dialog close.
 */
package app.bet.callbacks;

import android.content.DialogInterface;

public class PaymentFailedDismissListener implements DialogInterface.OnClickListener {
    public final PaymentFailedListener owner;

    public PaymentFailedDismissListener(PaymentFailedListener paymentFailedListener) {
        this.owner = paymentFailedListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

    }
}
