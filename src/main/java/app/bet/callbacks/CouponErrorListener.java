package app.bet.callbacks;

import com.summview.android.bet.MainActivity;

import app.smv.SmvListener;

public class CouponErrorListener implements SmvListener.TokenCallback {
    public final MainActivity activity;
    public final String streamId;

    public CouponErrorListener(MainActivity mainActivity, String streamId) {
        this.activity = mainActivity;
        this.streamId = streamId;
    }

    @Override
    public void onTokenMissing() {
        // Without a token only a connection error toast is shown, posted to the UI thread.
        this.activity.runOnUiThread(new ConnectionErrorRunnable(this));
    }

    @Override
    public void onTokenReady(String token) {
        // With a token, fetchToken checks access to streamId (token, then grant check), and
        // MainConfirmListener handles the open or close outcome.
        MainActivity.sdk.fetchToken(this.streamId, new MainConfirmListener(this));
    }
}
