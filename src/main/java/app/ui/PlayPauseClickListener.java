package app.ui;

import android.view.View;

import app.radio.DeezerRadio;

import com.garlemex.sdk.player.event.PlayerState;
import com.summview.android.bet.R;

/**
 * Toggles radio playback and keeps the button icon and the notification in step with it.
 */
public class PlayPauseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Any state except PAUSED or STOPPED lands here, but only PLAYING pauses. Other states
        // ignore the tap.
        if (fragment.getRadioPlayer(fragment).player.getPlayerState() != PlayerState.PAUSED
                && fragment.getRadioPlayer(fragment).player.getPlayerState() != PlayerState.STOPPED) {
            if (fragment.getRadioPlayer(fragment).player.getPlayerState() == PlayerState.PLAYING) {
                fragment.getRadioPlayer(fragment).player.pause();
                fragment.getPlayPauseButton(fragment).setImageResource(R.drawable.btn_play);
                fragment.hideNotification(fragment);
            }
        } else {
            // Resuming reposts the notification for the last track the player announced, if any.
            fragment.getRadioPlayer(fragment).player.play();
            fragment.getPlayPauseButton(fragment).setImageResource(R.drawable.btn_pause);
            if (DeezerRadio.currentTrack != null)
                fragment.showTrackNotification(fragment, DeezerRadio.currentTrack);
        }
    }

    public PlayPauseClickListener(RadioFragment fragment) {
        this.fragment = fragment;
    }

    public final RadioFragment fragment;

}
