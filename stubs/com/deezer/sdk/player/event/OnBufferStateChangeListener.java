/* Stand-in for the music SDK's buffer state listener, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

public interface OnBufferStateChangeListener {

    void onBufferStateChange(BufferState state, double percentBuffered);
}
