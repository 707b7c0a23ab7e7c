package app.bet.callbacks;

import android.widget.Toast;

import com.summview.android.bet.R;

public class ConnectionErrorRunnable implements Runnable {
    public final CouponErrorListener owner;

    public ConnectionErrorRunnable(CouponErrorListener couponErrorListener) {
        this.owner = couponErrorListener;
    }

    @Override
    public void run() {
        // Posted to the UI thread by CouponErrorListener.onTokenMissing; shows the connection error as
        // a long toast.
        Toast.makeText(this.owner.activity.getApplicationContext(), R.string.error_connexion, Toast.LENGTH_LONG).show();
    }
}
