/* Stand-in for the music SDK's player error listener, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

public interface OnPlayerErrorListener {

    void onPlayerError(Exception exception, long timePosition);
}
