/* Stand-in for the music SDK's player: state machine and listeners over a silent native player (not the real SDK). */
package com.deezer.sdk.player.impl;

import android.os.Handler;
import android.os.Looper;

import com.deezer.sdk.player.event.PlayerState;

/**
 * The player: the state is set at once (getPlayerState()), and each change is announced to the
 * OnPlayerStateChangeListeners through a post on the main looper, so every listener hears one change
 * before the next even when a listener starts a new track from its callback.
 * <p>
 * Transitions (any other one throws IllegalStateException, from AbstractPlayerState):
 * init: any state but RELEASED -> INITIALIZING -> READY; play: READY, PAUSED (resumes), STOPPED (from
 * the start) -> PLAYING; pause: PLAYING -> PAUSED; end of track: PLAYING -> PLAYBACK_COMPLETED;
 * stop: STARTED and STOPPED stay, others but RELEASED -> STOPPED; release: any but RELEASED -> RELEASED.
 */
public class SilentPlayer extends AbstractPlayer implements NativePlayerListener {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final NativePlayer nativePlayer = new SilentNativePlayer();
    public AbstractPlayerState current = state(PlayerState.STARTED);
    public long durationMs;
    public long positionMs;

    public SilentPlayer() {
        nativePlayer.setNativePlayerListener(this);
    }

    @Override
    public void init(String sourceUrl, long durationMs) {
        this.durationMs = durationMs;
        current.initialize(0, sourceUrl, 0, 0);
    }

    @Override
    public void play() {
        current.play();
    }

    @Override
    public void pause() {
        current.pause();
    }

    @Override
    public void stop() {
        current.stop();
    }

    @Override
    public void release() {
        current.release();
    }

    @Override
    public PlayerState getPlayerState() {
        return current.getState();
    }

    @Override
    public void onProgress(long playPosition) {
        positionMs = playPosition;
        notifyPlayerProgress(playPosition);
    }

    @Override
    public void onError(Exception exception) {
        notifyPlayerError(exception, positionMs);
    }

    @Override
    public void onCompletion() {
        current.complete();
    }

    public void moveTo(final PlayerState state) {
        current = state(state);
        final long at = positionMs;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyPlayerStateChange(state, at);
            }
        });
    }

    public AbstractPlayerState state(final PlayerState playerState) {
        return new AbstractPlayerState(playerState, playerState == PlayerState.PLAYING) {
            @Override
            public void initialize(long initialPosition, String sourceURL, int bufferSize, int timeout) {
                if (playerState == PlayerState.RELEASED) {
                    super.initialize(initialPosition, sourceURL, bufferSize, timeout);
                }
                moveTo(PlayerState.INITIALIZING);
                positionMs = initialPosition;
                nativePlayer.open(sourceURL, durationMs, initialPosition);
                moveTo(PlayerState.READY);
            }

            @Override
            public void play() {
                if (playerState != PlayerState.READY && playerState != PlayerState.PAUSED && playerState != PlayerState.STOPPED) {
                    super.play();
                }
                nativePlayer.play();
                moveTo(PlayerState.PLAYING);
            }

            @Override
            public void pause() {
                if (playerState != PlayerState.PLAYING) {
                    super.pause();
                }
                nativePlayer.pause();
                moveTo(PlayerState.PAUSED);
            }

            @Override
            public void complete() {
                if (playerState != PlayerState.PLAYING) {
                    super.complete();
                }
                moveTo(PlayerState.PLAYBACK_COMPLETED);
            }

            @Override
            public void stop() {
                if (playerState == PlayerState.STARTED || playerState == PlayerState.STOPPED) {
                    keep();
                } else {
                    if (playerState == PlayerState.RELEASED) {
                        super.stop();
                    }
                    nativePlayer.stop();
                    positionMs = 0;
                    moveTo(PlayerState.STOPPED);
                }
            }

            @Override
            public void release() {
                if (playerState == PlayerState.RELEASED) {
                    super.release();
                }
                nativePlayer.stop();
                moveTo(PlayerState.RELEASED);
            }
        };
    }
}
