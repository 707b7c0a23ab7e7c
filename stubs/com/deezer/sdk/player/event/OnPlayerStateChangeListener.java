/* Stand-in for the music SDK's player state listener, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

public interface OnPlayerStateChangeListener {

    /** @param timePosition the play position when the state changed, in milliseconds */
    void onPlayerStateChange(PlayerState state, long timePosition);
}
