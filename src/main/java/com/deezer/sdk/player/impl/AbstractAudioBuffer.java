package com.deezer.sdk.player.impl;

import com.deezer.sdk.player.event.BufferState;
import com.deezer.sdk.player.event.OnBufferErrorListener;
import com.deezer.sdk.player.event.OnBufferProgressListener;
import com.deezer.sdk.player.event.OnBufferStateChangeListener;

/**
 * This abstract class allows to easily add and remove buffer reliated callbacks and call them.
 * 
 */
public abstract class AbstractAudioBuffer implements AudioBuffer {

    /**
     * The callback to notify when a buffer generates an error
     */
    public OnBufferErrorListener errorListener;

    /**
     * The callback to notify when a buffer issues a progress
     */
    public OnBufferProgressListener progressListener;

    /**
     * The callback to notify when buffer changes state
     */
    public OnBufferStateChangeListener stateListener;

    @Override
    public final void setOnBufferErrorListener(final OnBufferErrorListener errorListener) {
        // One listener per kind: setting replaces the previous one, and null removes it.
        this.errorListener = errorListener;
    }

    @Override
    public final void setOnBufferProgressListener(final OnBufferProgressListener progressListener) {
        // Same single-slot rule as the error listener.
        this.progressListener = progressListener;
    }

    @Override
    public final void setOnBufferStateChangeListener(final OnBufferStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Convenience method to notify the registered {@link OnBufferProgressListener} of a new progress
     * position of the request's buffer
     * 
     * @param percentBuffered the percentage of the current track that has been buffered.
     */
    public final void notifyBufferProgress(final double percentBuffered) {
        // Having no listener is allowed, so each notify method checks for null and otherwise does
        // nothing.
        if (progressListener != null) {
            progressListener.onBufferProgress(percentBuffered);
        }
    }

    /**
     * Convenience method to notify the registered {@link OnBufferStateChangeListener} of a new state
     * <p>
     * The state changes that will trigger the notification are inserted in {@link BufferState} class
     * documentation
     * </p>
     * 
     * @param stateChange the new {@linkplain BufferState} of the request's buffer
     * @param percentBuffered the percentage of the current track that has been buffered.
     */
    public final void notifyBufferStateChange(final BufferState stateChange, double percentBuffered) {
        if (stateListener != null) {
            // The listener runs synchronously on the thread that calls this method.
            stateListener.onBufferStateChange(stateChange, percentBuffered);
        }
    }

    /**
     * Convenience method to notify the registered {@link OnBufferErrorListener} of an {@link Exception}
     * raised by the native player
     * 
     * @param exception the player's encountered error
     * @param percentBuffered the percentage of the current track that has been buffered.
     */
    public final void notifyBufferError(final Exception exception, double percentBuffered) {
        if (errorListener != null) {
            // Without an error listener, the exception is dropped here and not rethrown.
            errorListener.onBufferError(exception, percentBuffered);
        }

    }
}
