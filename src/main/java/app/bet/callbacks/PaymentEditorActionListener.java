/*
 * Applies a coupon when the user presses the keyboard's send action in a Payment2Activity text
 * field, then hides the keyboard.
 */
package app.bet.callbacks;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.summview.android.bet.Payment2Activity;

public class PaymentEditorActionListener implements TextView.OnEditorActionListener {
    public final Payment2Activity activity;

    public PaymentEditorActionListener(Payment2Activity payment2Activity) {
        this.activity = payment2Activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any other action returns false, so the system keeps its default handling. For example,
        // IME_ACTION_DONE is not handled here.
        if (actionId != EditorInfo.IME_ACTION_SEND) return false;
        Payment2Activity.setCouponCode(activity, textView.getText().toString());
        // The text is stored first and then read back, so applyCouponFor receives exactly what was
        // typed.
        Payment2Activity.applyCouponFor(activity, Payment2Activity.getCouponCode(activity));

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);

        // Returning true marks the send action as consumed.
        return true;
    }
}
