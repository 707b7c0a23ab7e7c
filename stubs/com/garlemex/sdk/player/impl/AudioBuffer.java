/* Stand-in for the music SDK's audio buffer interface, written from its callers (not the real SDK). */
package com.garlemex.sdk.player.impl;

import com.garlemex.sdk.player.event.OnBufferErrorListener;
import com.garlemex.sdk.player.event.OnBufferProgressListener;
import com.garlemex.sdk.player.event.OnBufferStateChangeListener;

public interface AudioBuffer {

    void setOnBufferErrorListener(OnBufferErrorListener errorListener);

    void setOnBufferProgressListener(OnBufferProgressListener progressListener);

    void setOnBufferStateChangeListener(OnBufferStateChangeListener stateListener);
}
