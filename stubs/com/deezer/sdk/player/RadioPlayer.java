/* Stand-in for the music SDK's radio player, written from its callers (not the real SDK). */
package com.deezer.sdk.player;

import android.app.Application;

import com.deezer.sdk.model.PaginatedList;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.AsyncDeezerTask;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.DeezerRequestFactory;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.ErrorType;
import com.deezer.sdk.network.request.event.JsonRequestListener;
import com.deezer.sdk.player.event.OnPlayerStateChangeListener;
import com.deezer.sdk.player.event.PlayerState;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.NetworkStateChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a radio's tracks in turn, fetching the next page of the list when the loaded tracks are
 * used up; after the last one the listeners hear onAllTracksEnded. A radio has no repeat mode.
 */
public class RadioPlayer extends AbstractPlayerWrapper {

    public final List<Track> tracks = new ArrayList<Track>();
    public int index;
    public String nextUrl;

    /** Answers for the registered request only: one replaced by a later playRadio is ignored. */
    public final JsonRequestListener tracksListener = new JsonRequestListener() {
        @Override
        public void onResult(Object result, Object requestId) {
            if (requestId == request) {
                PaginatedList<Track> page = (PaginatedList<Track>) result;
                tracks.addAll(page);
                nextUrl = page.getNextUrl();
                playCurrent();
            }
        }

        @Override
        public void onUnparsedResult(String unparsedResult, Object requestId) {
            if (requestId == request) {
                notifyRequestError(ErrorType.PARSING_RESPONSE_FAILURE.toError(), requestId);
            }
        }

        @Override
        public void onException(Exception exception, Object requestId) {
            if (requestId == request) {
                notifyRequestError(exception, requestId);
            }
        }
    };

    public RadioPlayer(Application application, DeezerConnect deezerConnect,
                       NetworkStateChecker networkStateChecker) throws TooManyPlayersExceptions, DeezerError {
        super(application, deezerConnect, networkStateChecker);
        player.addOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {
            @Override
            public void onPlayerStateChange(PlayerState state, long timePosition) {
                // The state check skips a completion announced after playRadio or a skip moved on.
                if (state == PlayerState.PLAYBACK_COMPLETED && getPlayerState() == PlayerState.PLAYBACK_COMPLETED) {
                    onTrackCompleted();
                    index++;
                    playCurrent();
                }
            }
        });
    }

    public void playRadio(long radioId) {
        player.stop();
        tracks.clear();
        index = 0;
        nextUrl = null;
        fetch(DeezerRequestFactory.requestRadioTracks(radioId));
    }

    public void fetch(DeezerRequest request) {
        registerRequest(request);
        new AsyncDeezerTask(deezerConnect, tracksListener).execute(request);
    }

    /** Plays the track at index, or fetches the next page, or ends the list. */
    public void playCurrent() {
        if (index < tracks.size()) {
            playTrack(tracks.get(index));
        } else if (nextUrl != null) {
            fetch(new DeezerRequest(nextUrl));
        } else {
            onTracklistCompleted();
        }
    }

    @Override
    public RepeatMode getRepeatMode() {
        return RepeatMode.NONE;
    }

    @Override
    public void setRepeatMode(RepeatMode repeatMode) {
        throw new UnsupportedOperationException("A radio has no repeat mode");
    }

    @Override
    public boolean skipToNextTrack() {
        if (index + 1 >= tracks.size() && nextUrl == null) {
            return false;
        }
        index++;
        playCurrent();
        return true;
    }

    @Override
    public boolean skipToPreviousTrack() {
        return skipToTrack(index - 1);
    }

    @Override
    public boolean skipToTrack(int trackIndex) {
        if (trackIndex < 0 || trackIndex >= tracks.size()) {
            return false;
        }
        index = trackIndex;
        playCurrent();
        return true;
    }
}
