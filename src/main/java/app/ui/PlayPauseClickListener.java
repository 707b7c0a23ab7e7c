/*
 * Toggles the shared radio player when RadioFragment's button is tapped, keeping the button image
 * and notification in step. PLAYING pauses, swaps to the play image and cancels the notification.
 * PAUSED or STOPPED resumes, swaps to the pause image and reposts the notification. Any other
 * player state leaves everything unchanged.
 */
package app.ui;

import android.view.View;

import app.radio.DeezerRadio;

import com.deezer.sdk.player.event.PlayerState;
import com.summview.android.bet.R;

public class PlayPauseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // The state is read through the fragment each time, so the fragment's radioPlayer and its
        // player must already exist from onCreateView.
        if (RadioFragment.getRadioPlayer(fragment).player.getPlayerState() != PlayerState.PAUSED
                && RadioFragment.getRadioPlayer(fragment).player.getPlayerState() != PlayerState.STOPPED) {
            if (RadioFragment.getRadioPlayer(fragment).player.getPlayerState() == PlayerState.PLAYING) {
                RadioFragment.getRadioPlayer(fragment).player.pause();
                RadioFragment.getPlayPauseButton(fragment).setImageResource(R.drawable.btn_play);
                // Cancels notification id 1, which relies on RadioFragment having already shown
                // one so that its static manager is set.
                RadioFragment.hideNotification(fragment);
            }
        } else {
            // Resuming reposts the notification for the last track the player announced, if any.
            RadioFragment.getRadioPlayer(fragment).player.play();
            RadioFragment.getPlayPauseButton(fragment).setImageResource(R.drawable.btn_pause);
            if (DeezerRadio.currentTrack != null)
                RadioFragment.showTrackNotification(fragment, DeezerRadio.currentTrack);
        }
    }

    public PlayPauseClickListener(RadioFragment fragment) {
        this.fragment = fragment;
    }

    public final RadioFragment fragment;

}
