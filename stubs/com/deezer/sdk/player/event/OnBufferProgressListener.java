/* Stand-in for the music SDK's buffer progress listener, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

public interface OnBufferProgressListener {

    void onBufferProgress(double percentBuffered);
}
