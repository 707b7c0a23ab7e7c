/* Stand-in for the music SDK's audio buffer interface, written from its callers (not the real SDK). */
package com.deezer.sdk.player.impl;

import com.deezer.sdk.player.event.OnBufferErrorListener;
import com.deezer.sdk.player.event.OnBufferProgressListener;
import com.deezer.sdk.player.event.OnBufferStateChangeListener;

public interface AudioBuffer {

    void setOnBufferErrorListener(OnBufferErrorListener errorListener);

    void setOnBufferProgressListener(OnBufferProgressListener progressListener);

    void setOnBufferStateChangeListener(OnBufferStateChangeListener stateListener);
}
