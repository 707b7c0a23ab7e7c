/* Stand-in for the music SDK's player-wrapper base, written from its callers (not the real SDK). */
package com.deezer.sdk.player;

import android.app.Application;

import com.deezer.sdk.model.PlayableEntity;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.event.OnPlayerProgressListener;
import com.deezer.sdk.player.event.PlayerState;
import com.deezer.sdk.player.event.RadioPlayerListener;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.impl.SilentPlayer;
import com.deezer.sdk.player.networkcheck.NetworkStateChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * One player and its wrapper-level listeners: plays an entity, announces track changes, track and
 * list ends and request errors. At most MAX_PLAYERS wrappers may be unreleased at once.
 */
public abstract class AbstractPlayerWrapper implements PlayerWrapper {

    public static final int MAX_PLAYERS = 4;
    /** Wrappers built and not yet released. */
    public static int playerCount;

    public final Application application;
    public final DeezerConnect deezerConnect;
    public final NetworkStateChecker networkStateChecker;
    public final Player player;
    public final List<RadioPlayerListener> playerListeners = new ArrayList<RadioPlayerListener>();
    /** The entity last given to playTrack. */
    public PlayableEntity currentTrack;
    /** The request whose answer this wrapper waits for. */
    public DeezerRequest request;

    public AbstractPlayerWrapper(Application application, DeezerConnect deezerConnect,
                                 NetworkStateChecker networkStateChecker) throws DeezerError {
        if (playerCount >= MAX_PLAYERS) {
            throw new TooManyPlayersExceptions("Already " + playerCount + " players; release one first");
        }
        playerCount++;
        this.application = application;
        this.deezerConnect = deezerConnect;
        this.networkStateChecker = networkStateChecker;
        player = new SilentPlayer();
    }

    /**
     * Starts the entity from its beginning and announces it (onPlayTrack). With no network it
     * cannot be streamed: the listeners get onRequestException instead.
     */
    public void playTrack(PlayableEntity track) {
        if (!networkStateChecker.isNetworkAvailable(application)) {
            notifyRequestError(new DeezerError("No network to stream " + track.url), track);
            return;
        }
        currentTrack = track;
        player.init(track.url, track.duration * 1000L);
        player.play();
        for (RadioPlayerListener listener : playerListeners) {
            listener.onPlayTrack(track);
        }
    }

    public void registerRequest(DeezerRequest request) {
        this.request = request;
    }

    public void notifyRequestError(Exception exception, Object requestId) {
        for (RadioPlayerListener listener : playerListeners) {
            listener.onRequestException(exception, requestId);
        }
    }

    public void onTrackCompleted() {
        for (RadioPlayerListener listener : playerListeners) {
            listener.onTrackEnded(currentTrack);
        }
    }

    public void onTracklistCompleted() {
        for (RadioPlayerListener listener : playerListeners) {
            listener.onAllTracksEnded();
        }
    }

    public PlayerState getPlayerState() {
        return player.getPlayerState();
    }

    public void addPlayerListener(RadioPlayerListener listener) {
        playerListeners.add(listener);
    }

    public void addOnPlayerProgressListener(OnPlayerProgressListener listener) {
        player.addOnPlayerProgressListener(listener);
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    /** Releases the player and frees its place among the MAX_PLAYERS. */
    public void release() {
        if (player.getPlayerState() != PlayerState.RELEASED) {
            player.release();
            playerCount--;
        }
    }
}
