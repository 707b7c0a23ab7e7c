/* Stand-in for the music SDK's player-wrapper listener, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

import com.deezer.sdk.model.PlayableEntity;

public interface RadioPlayerListener {

    void onAllTracksEnded();

    void onPlayTrack(PlayableEntity track);

    void onTooManySkipsException();

    void onRequestException(Exception exception, Object requestId);

    void onTrackEnded(PlayableEntity track);
}
