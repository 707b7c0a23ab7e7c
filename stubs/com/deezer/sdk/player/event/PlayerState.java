/* Stand-in for the music SDK's player states, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

public enum PlayerState {
    STARTED,
    INITIALIZING,
    READY,
    PLAYING,
    PAUSED,
    WAITING_FOR_DATA,
    PLAYBACK_COMPLETED,
    STOPPED,
    RELEASED
}
