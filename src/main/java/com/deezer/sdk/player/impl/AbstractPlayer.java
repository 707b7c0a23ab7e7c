package com.deezer.sdk.player.impl;

import com.deezer.sdk.player.Player;
import com.deezer.sdk.player.event.BufferState;
import com.deezer.sdk.player.event.OnBufferErrorListener;
import com.deezer.sdk.player.event.OnBufferProgressListener;
import com.deezer.sdk.player.event.OnBufferStateChangeListener;
import com.deezer.sdk.player.event.OnPlayerErrorListener;
import com.deezer.sdk.player.event.OnPlayerProgressListener;
import com.deezer.sdk.player.event.OnPlayerStateChangeListener;
import com.deezer.sdk.player.event.PlayerState;

import java.util.ArrayList;
import java.util.List;

/**
 * This abstract class allows to easily add and remove a {@link Player} related callbacks and call them.
 *
 */
public abstract class AbstractPlayer implements Player {

    /**
     * The list of callbacks to notify when buffer generates an error
     */
    public final List<OnBufferErrorListener> bufferErrorListeners = new ArrayList<OnBufferErrorListener>();

    /**
     * The list of callbacks to notify when a buffer issues a progress
     */
    public final List<OnBufferProgressListener> bufferProgressListeners = new ArrayList<OnBufferProgressListener>();

    /**
     * The list of callbacks to notify when buffer changes state
     */
    public final List<OnBufferStateChangeListener> bufferStateListeners = new ArrayList<OnBufferStateChangeListener>();

    /**
     * The list of callbacks to notify when player generates an error
     */
    public final List<OnPlayerErrorListener> playerErrorListeners = new ArrayList<OnPlayerErrorListener>();

    /**
     * The list of callbacks to notify when the player issues a progress
     */
    public final List<OnPlayerProgressListener> playerProgressListeners = new ArrayList<OnPlayerProgressListener>();

    /**
     * The list of callbacks to notify when the player changes state
     */
    public final List<OnPlayerStateChangeListener> playerStateListeners = new ArrayList<OnPlayerStateChangeListener>();

    @Override
    public final void addOnBufferErrorListener(final OnBufferErrorListener bufferErrorListener) {
        // The lists accept duplicates and nulls. A listener added twice is notified twice, and a
        // null entry makes the next notification throw NullPointerException.
        bufferErrorListeners.add(bufferErrorListener);
    }

    @Override
    public final void addOnBufferProgressListener(final OnBufferProgressListener bufferProgressListener) {
        bufferProgressListeners.add(bufferProgressListener);
    }

    @Override
    public final void addOnBufferStateChangeListener(final OnBufferStateChangeListener bufferStateListener) {
        bufferStateListeners.add(bufferStateListener);
    }

    @Override
    public final void addOnPlayerErrorListener(final OnPlayerErrorListener playerErrorListener) {
        playerErrorListeners.add(playerErrorListener);
    }

    @Override
    public final void addOnPlayerProgressListener(final OnPlayerProgressListener playerProgressListener) {
        playerProgressListeners.add(playerProgressListener);
    }

    @Override
    public final void addOnPlayerStateChangeListener(final OnPlayerStateChangeListener playerStateListener) {
        playerStateListeners.add(playerStateListener);
    }

    @Override
    public final void removeOnBufferErrorListener(final OnBufferErrorListener bufferErrorListener) {
        // Removes only the first entry matching by equals(), so a listener added twice stays
        // registered once.
        bufferErrorListeners.remove(bufferErrorListener);

    }

    @Override
    public final void removeOnBufferProgressListener(final OnBufferProgressListener bufferProgressListener) {
        bufferProgressListeners.remove(bufferProgressListener);
    }

    @Override
    public final void removeOnBufferStateChangeListener(final OnBufferStateChangeListener bufferStateListener) {
        bufferStateListeners.remove(bufferStateListener);
    }

    @Override
    public final void removeOnPlayerErrorListener(final OnPlayerErrorListener playerErrorListener) {
        playerErrorListeners.remove(playerErrorListener);
    }

    @Override
    public final void removeOnPlayerProgressListener(final OnPlayerProgressListener playerProgressListener) {
        playerProgressListeners.remove(playerProgressListener);
    }

    @Override
    public final void removeOnPlayerStateChangeListener(final OnPlayerStateChangeListener playerStateListener) {
        playerStateListeners.remove(playerStateListener);
    }

    /**
     * Convenience method to notify the registered {@link OnBufferProgressListener}s of a new progress
     * position of the playing buffer
     *
     * @param percentBuffered the percentage of the current track that has been buffered.
     */
    public final void notifyBufferProgress(double percentBuffered) {
        // Listeners are called in registration order on the calling thread. One that throws
        // propagates out of this method, and the later listeners are not notified.
        for (OnBufferProgressListener listener : bufferProgressListeners) {
            // Adding or removing a listener of this kind from inside the callback makes the
            // ArrayList iterator throw ConcurrentModificationException or skip a listener.
            listener.onBufferProgress(percentBuffered);
        }

    }

    /**
     * Convenience method to notify the registered {@link OnPlayerProgressListener}s of a new progress
     * position of the play
     *
     * @param time the playing time offset
     */
    public final void notifyPlayerProgress(long time) {
        for (OnPlayerProgressListener listener : playerProgressListeners) {
            listener.onPlayerProgress(time);
        }

    }

    /**
     * Convenience method to notify the registered {@link OnBufferStateChangeListener}s of a new state
     * <p>
     * The state changes that will trigger the notification are inserted in {link BufferState} class
     * documentation
     * </p>
     *
     * @param state            the new {@linkplain BufferState} of the player's buffer
     * @param percentBuffered the percentage of the current track that has been buffered.
     */
    public final void notifyBufferStateChange(final BufferState state, final double percentBuffered) {
        for (OnBufferStateChangeListener listener : bufferStateListeners) {
            listener.onBufferStateChange(state, percentBuffered);
        }
    }

    /**
     * Convenience method to notify the registered {@link OnBufferErrorListener}s of an {@link Exception}
     * raised by the native player
     *
     * @param exception        the player's encountered error
     * @param percentBuffered the percentage of the current track that has been buffered.
     */
    public final void notifyBufferError(final Exception exception, double percentBuffered) {
        for (OnBufferErrorListener listener : bufferErrorListeners) {
            listener.onBufferError(exception, percentBuffered);
        }
    }

    /**
     * Convenience method to notify the registered {@link OnPlayerErrorListener}s of an {@link Exception}
     * raised by the native player
     *
     * @param exception   the player's encountered error
     * @param timeOffset  the time, in milliseconds, when the error occurred
     */
    public final void notifyPlayerError(final Exception exception, final long timeOffset) {
        for (OnPlayerErrorListener listener : playerErrorListeners) {
            listener.onPlayerError(exception, timeOffset);
        }
    }

    /**
     * Convenience method to notify the registered {@link OnPlayerStateChangeListener}s of a new state
     * <p>
     * The state changes that will trigger the notification are inserted in {@link PlayerState} class
     * documentation
     * </p>
     *
     * @param state      the new {@linkplain PlayerState} of the player's buffer
     * @param timeOffset the time, in milliseconds, when the state changed
     */
    public final void notifyPlayerStateChange(final PlayerState state, final long timeOffset) {
        // The same ordering, exception and modification rules apply to every notify method in this
        // class.
        for (OnPlayerStateChangeListener listener : playerStateListeners) {
            listener.onPlayerStateChange(state, timeOffset);
        }

    }


}
