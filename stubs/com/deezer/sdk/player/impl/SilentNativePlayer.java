/* Stand-in for the music SDK's native audio output: plays silently, in time (not the real SDK). */
package com.deezer.sdk.player.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * "Plays" a track for its length without sound: while playing, a main-looper Handler reports the
 * position every PROGRESS_INTERVAL_MS of SystemClock.uptimeMillis() time, and reports the
 * completion when the position reaches the track's length.
 */
public class SilentNativePlayer extends AbstractNativePlayer {

    public static final long PROGRESS_INTERVAL_MS = 1000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public String sourceUrl;
    public long durationMs;
    /** The position when last paused or reported, in ms. */
    public long positionMs;
    /** uptimeMillis() at which position 0 was (or would have been) played. */
    public long startedAt;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            positionMs = Math.min(SystemClock.uptimeMillis() - startedAt, durationMs);
            notifyProgress(positionMs);
            if (positionMs < durationMs) {
                handler.postDelayed(this, Math.min(PROGRESS_INTERVAL_MS, durationMs - positionMs));
            } else if (nativeListener != null) {
                nativeListener.onCompletion();
            }
        }
    };

    @Override
    public void open(String sourceUrl, long durationMs, long positionMs) {
        handler.removeCallbacks(tick);
        this.sourceUrl = sourceUrl;
        this.durationMs = durationMs;
        this.positionMs = positionMs;
    }

    @Override
    public void play() {
        startedAt = SystemClock.uptimeMillis() - positionMs;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.min(PROGRESS_INTERVAL_MS, durationMs - positionMs));
    }

    @Override
    public void pause() {
        handler.removeCallbacks(tick);
        positionMs = Math.min(SystemClock.uptimeMillis() - startedAt, durationMs);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(tick);
        positionMs = 0;
    }
}
