/*
 * Reacts to the SMV client finishing its launch. On success the main activity opens the videos
 * section, then replays its current intent through onNewIntent, so the intent is handled once the
 * client is ready. On failure an alert appears whose message ends with the error's own message.
 */
package app.bet.callbacks;

import android.app.AlertDialog;

import com.summview.android.bet.MainActivity;
import com.summview.android.bet.R;

import app.model.MainTab;
import app.smv.SmvClient;
import app.smv.SmvListener;

public class LaunchCallback implements SmvListener {
    public final MainActivity activity;

    public LaunchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(SmvClient smvClient) {
        activity.showSection(MainTab.VIDEOS);
        activity.onNewIntent(activity.getIntent());
    }

    @Override
    public void onError(Error e) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.smv_launch_failed_title));
        builder.setMessage(activity.getResources().getString(R.string.smv_launch_failed_message) + e.getMessage());

        // System.exit(0) ends the whole process, not only this activity.
        builder.setNeutralButton(activity.getResources().getString(android.R.string.ok), (dialog, which) -> System.exit(0));

        builder.show();
    }
}
