package app.bet.callbacks;

import com.summview.android.bet.MainActivity;

import app.smv.SmvListener;

public class CouponErrorListener implements SmvListener.TokenCallback {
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
        // On failure fetchToken checks access to streamId (token, then grant check), and
        // MainConfirmListener handles the open or close outcome.
        MainActivity.sdk.fetchToken(this.streamId, new MainConfirmListener(this));
    }
}
