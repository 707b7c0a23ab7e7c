/*
 * Handles the result of the access check that CouponErrorListener.onTokenReady starts for its
 * stream. Both outcomes first dismiss the main activity's progress dialog. On open, playback is
 * posted to the UI thread. On close, Payment2Activity starts with the stream id under the key
 * apiSmvStreamId, and its result comes back under the login request code.
 */
package app.bet.callbacks;

import android.content.Intent;

import com.summview.android.bet.MainActivity;
import com.summview.android.bet.Payment2Activity;

import app.smv.SmvListener;

public class MainConfirmListener implements SmvListener.AccessCallback {
    public final CouponErrorListener owner;

    public MainConfirmListener(CouponErrorListener couponErrorListener) {
        this.owner = couponErrorListener;
    }

    @Override
    public void onOpen() {
        MainActivity.getProgressDialog(owner.activity).dismiss();
        owner.activity.runOnUiThread(new CouponRefreshRunnable(this));
    }

    @Override
    public void onClose() {
        MainActivity.getProgressDialog(owner.activity).dismiss();
        Intent intent = new Intent(this.owner.activity.getApplicationContext(), Payment2Activity.class);
        intent.putExtra("apiSmvStreamId", this.owner.streamId);
        this.owner.activity.startActivityForResult(intent, MainActivity.getLoginRequestCode());
    }
}
