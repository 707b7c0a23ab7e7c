package com.deezer.sdk.player.impl;

import com.deezer.sdk.player.event.PlayerState;

/**
 * Base class defining FSM transitions allowed by a state
 * 
 */
public abstract class AbstractPlayerState {

    /**
     * The privileged state value, for which the transitions are authorized
     */
    public final PlayerState state;

    /**
     * The flag returned by {@link #isActive()}.
     */
    public boolean active;

    /**
     * Building concrete states has to use this method, to define privilegied value for
     * {@linkplain PlayerState}
     * 
     * @param state the state value, for which this object is onlyy authorized to a set of transitions
     * @param active the initial value of the flag returned by {@link #isActive()}
     */
    public AbstractPlayerState(final PlayerState state, boolean active) {
        // state is fixed per object, and only the transitions a subclass overrides are allowed
        // from it.
        this.state = state;
        // active is public and mutable, so isActive() reflects later changes, not only the
        // constructor value.
        this.active = active;
    }

    /**
     * Returns the {@linkplain PlayerState} value associated with the current transition.
     * 
     * @return the new state of the player
     */
    public final PlayerState getState() {
        return state;
    }

    /**
     * Used to act as an authorized INITIALIZING state
     * 
     * @param initialPosition the position to seek
     * @param sourceURL the url to seek
     * @param bufferSize the size of the buffer
     * @param timeout the duration before a timeout error
     */
    public void initialize(final long initialPosition, final String sourceURL, final int bufferSize, final int timeout) {
        // Every transition is refused by default. A concrete state overrides exactly the methods
        // it allows, and the message names both the current and the requested state.
        throw new IllegalStateException("Invalid transition from " + state + " to state " + PlayerState.INITIALIZING);
    }

    /**
     * Used to act as an authorized PLAYING state
     */
    public void play() {
        throw new IllegalStateException("Invalid transition from " + state + " to state " + PlayerState.PLAYING);
    }

    /**
     * Used to act as an authorized PAUSED state
     */
    public void pause() {
        throw new IllegalStateException("Invalid transition from " + state + " to state " + PlayerState.PAUSED);
    }

    /**
     * Used to act as an authorized WAITING_FOR_DATA state
     */
    public void waitForData() {
        throw new IllegalStateException("Invalid transition from " + state + " to state " + PlayerState.WAITING_FOR_DATA);
    }

    /**
     * Used to act as an authorized PLAYING state
     */
    public void resume() {
        // resume() and play() both target PLAYING, so their messages read the same.
        throw new IllegalStateException("Invalid transition from " + state + " to state " + PlayerState.PLAYING);
    }

    /**
     * Used to act as an authorized PLAYBACK_COMPLETED state
     */
    public void complete() {
        throw new IllegalStateException("Invalid transition from " + state + " to state " + PlayerState.PLAYBACK_COMPLETED);
    }

    /**
     * Used to act as an authorized STOPPED state
     */
    public void stop() {
        throw new IllegalStateException("Invalid transition from " + state + " to state " + PlayerState.STOPPED);
    }

    /**
     * Used to act as an authorized RELEASED state
     */
    public void release() {
        throw new IllegalStateException("Invalid transition from " + state + " to state " + PlayerState.RELEASED);
    }

    /** Used to act as an authorized KEEP state */
    public void keep() {
        // do nothing : valid behavior
    }

    /**
     * Returns the flag given at construction.
     * 
     * @return {@code true} when the state is active
     */
    public final boolean isActive() {
        return active;
    }
}
