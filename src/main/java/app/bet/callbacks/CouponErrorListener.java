package app.bet.callbacks;

import com.summview.android.bet.MainActivity;

import app.smv.SmvListener;

public class CouponErrorListener implements SmvListener.AuthListener {
    public final MainActivity activity;
    public final String streamId;

    public CouponErrorListener(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.streamId = str;
    }

    @Override
    public void onSuccess() {
        // On success only a connection error toast is shown, posted to the UI thread.
        this.activity.runOnUiThread(new ConnectionErrorRunnable(this));
    }

    @Override
    public void onFailure(String str) {
        // On failure the session for streamId is ensured, and MainConfirmListener handles the
        // outcome.
        MainActivity.sdk.ensureSession(this.streamId, new MainConfirmListener(this));
    }
}
