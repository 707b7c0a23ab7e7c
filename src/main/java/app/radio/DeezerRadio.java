/*
 * Wraps one Deezer SDK RadioPlayer in a lazily created singleton and forwards its events to a
 * single RadioCallback. getInstance creates the object, init builds the connection and player, and
 * playChannel then starts a channel. playChannel reads player without a null check, so it depends
 * on init having built the player. Track, progress and error events reach the callback only while
 * one is set. The last track played is kept in the static currentTrack, so a screen opened later
 * can show it at once.
 */
package app.radio;

import android.app.Activity;

import com.deezer.sdk.model.PlayableEntity;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.RadioPlayer;
import com.deezer.sdk.player.event.OnPlayerProgressListener;
import com.deezer.sdk.player.event.RadioPlayerListener;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;

public class DeezerRadio implements
        RadioPlayerListener,
        OnPlayerProgressListener {

    /**
     * Receives what DeezerRadio forwards from the player: each newly played track, the progress
     * value, and an argumentless signal for any failure.
     */
    public interface RadioCallback {
        void onTrackChanged(Track track);

        void onProgress(long progress);

        void error();
    }

    /**
     * Only one callback is held at a time, and setCallback replaces it. Null while no screen shows
     * the radio; events then reach no one.
     */
    public RadioCallback callback;

    public DeezerConnect connect;
    public RadioPlayer player;

    /**
     * Shared by every caller of getInstance; it is created on first use and never reset here.
     */
    public static DeezerRadio instance;
    /**
     * Static so it outlives any one screen; it stays null until the player reports its first
     * track.
     */
    public static Track currentTrack;
    public int currentChannel;
    public String appId = "YOUR_DEEZER_APP_ID";

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public synchronized static DeezerRadio getInstance() {
        if (instance == null) {

            instance = new DeezerRadio();
        }
        return instance;
    }

    /**
     * The id is recorded only after playRadio returns, so a call that throws leaves currentChannel
     * unchanged.
     */
    public void playChannel(int channelId) {
        player.playRadio(channelId);
        this.currentChannel = channelId;
    }

    /**
     * Runs only while connect is null, and connect is assigned before the player is built. A
     * second call therefore does nothing, even if the first one failed and left player null.
     */
    public void init(Activity activity) {
        if (connect == null) {
            connect = new DeezerConnect(activity, appId);
            try {
                player = new RadioPlayer(activity.getApplication(), connect, new WifiAndMobileNetworkStateChecker());
                player.addPlayerListener(this);
                player.addOnPlayerProgressListener(this);
            } catch (TooManyPlayersExceptions e) {
                e.printStackTrace();
                if (callback != null)
                    callback.error();
            } catch (DeezerError deezerError) {
                deezerError.printStackTrace();
                if (callback != null)
                    callback.error();
            }
        }
    }

    public void setCallback(RadioCallback cb) {
        callback = cb;
    }

    public void stop() {
        if (player != null)
            player.stop();
    }

    @Override
    public void onAllTracksEnded() {

    }

    /**
     * Forwarded as is; dropped when no callback is set.
     */
    @Override
    public void onPlayerProgress(long timeInSeconds) {
        if (callback != null)
            callback.onProgress(timeInSeconds);
    }

    @Override
    public void onPlayTrack(PlayableEntity p_track) {
        if (callback != null)
            callback.onTrackChanged((Track) p_track);
        currentTrack = (Track) p_track;
    }

    /**
     * Too many skips and request failures both become the same argumentless error call, so the
     * callback cannot tell them apart.
     */
    @Override
    public void onTooManySkipsException() {
        if (callback != null)
            callback.error();
    }

    @Override
    public void onRequestException(Exception p_e, Object p_requestId) {
        if (callback != null)
            callback.error();
    }

    @Override
    public void onTrackEnded(PlayableEntity p_track) {

    }
}
