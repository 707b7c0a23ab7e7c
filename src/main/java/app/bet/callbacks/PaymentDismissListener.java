/*
 * Dialog button handler that finishes Payment2Activity with a result. Neither the dialog nor the
 * button index is read, so every button wired to it acts the same.
 */
package app.bet.callbacks;

import android.content.DialogInterface;

import com.summview.android.bet.Payment2Activity;

public class PaymentDismissListener implements DialogInterface.OnClickListener {
    public final Payment2Activity activity;

    public PaymentDismissListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Payment2Activity.finishWithResult(activity);
    }
}
