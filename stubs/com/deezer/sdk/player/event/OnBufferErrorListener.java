/* Stand-in for the music SDK's buffer error listener, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

public interface OnBufferErrorListener {

    void onBufferError(Exception exception, double percentBuffered);
}
