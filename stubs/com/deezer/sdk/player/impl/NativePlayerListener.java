/* Stand-in for the music SDK's native player listener, written from its callers (not the real SDK). */
package com.deezer.sdk.player.impl;

public interface NativePlayerListener {

    /** @param playPosition the play position in the track, in milliseconds */
    void onProgress(long playPosition);

    void onError(Exception exception);

    /** The track played to its end. */
    void onCompletion();
}
