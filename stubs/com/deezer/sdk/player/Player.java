/* Stand-in for the music SDK's player interface, written from its callers (not the real SDK). */
package com.deezer.sdk.player;

import com.deezer.sdk.player.event.OnBufferErrorListener;
import com.deezer.sdk.player.event.OnBufferProgressListener;
import com.deezer.sdk.player.event.OnBufferStateChangeListener;
import com.deezer.sdk.player.event.OnPlayerErrorListener;
import com.deezer.sdk.player.event.OnPlayerProgressListener;
import com.deezer.sdk.player.event.OnPlayerStateChangeListener;
import com.deezer.sdk.player.event.PlayerState;

public interface Player {

    void addOnBufferErrorListener(OnBufferErrorListener listener);

    void addOnBufferProgressListener(OnBufferProgressListener listener);

    void addOnBufferStateChangeListener(OnBufferStateChangeListener listener);

    void addOnPlayerErrorListener(OnPlayerErrorListener listener);

    void addOnPlayerProgressListener(OnPlayerProgressListener listener);

    void addOnPlayerStateChangeListener(OnPlayerStateChangeListener listener);

    void removeOnBufferErrorListener(OnBufferErrorListener listener);

    void removeOnBufferProgressListener(OnBufferProgressListener listener);

    void removeOnBufferStateChangeListener(OnBufferStateChangeListener listener);

    void removeOnPlayerErrorListener(OnPlayerErrorListener listener);

    void removeOnPlayerProgressListener(OnPlayerProgressListener listener);

    void removeOnPlayerStateChangeListener(OnPlayerStateChangeListener listener);

    /** Loads a track to play: its audio URL and its length in ms (state READY). */
    void init(String sourceUrl, long durationMs);

    void play();

    void pause();

    void stop();

    void release();

    PlayerState getPlayerState();
}
