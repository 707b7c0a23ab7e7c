/* Stand-in for the music SDK's player progress listener, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

public interface OnPlayerProgressListener {

    /** @param timePosition the play position in the current track, in milliseconds */
    void onPlayerProgress(long timePosition);
}
