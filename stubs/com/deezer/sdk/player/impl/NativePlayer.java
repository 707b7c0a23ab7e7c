/* Stand-in for the music SDK's native (audio output) player interface, written from its callers (not the real SDK). */
package com.deezer.sdk.player.impl;

public interface NativePlayer {

    void setNativePlayerListener(NativePlayerListener listener);

    /** Loads a track (no playback yet): its audio URL, its length and the position to start from, in ms. */
    void open(String sourceUrl, long durationMs, long positionMs);

    void play();

    void pause();

    /** Stops playback and rewinds to the start of the track. */
    void stop();
}
