/* Stand-in for the music SDK's player-wrapper interface, written from its callers (not the real SDK). */
package com.deezer.sdk.player;

public interface PlayerWrapper {

    enum RepeatMode {
        NONE,
        ONE,
        ALL
    }

    RepeatMode getRepeatMode();

    void setRepeatMode(RepeatMode repeatMode);

    boolean skipToNextTrack();

    boolean skipToPreviousTrack();

    boolean skipToTrack(int trackIndex);
}
