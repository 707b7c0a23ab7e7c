package com.deezer.sdk.player.impl;

/**
 * This abstract class allows to easily add and remove a interface to the native player and notify it
 * with player progress.
 */
public abstract class AbstractNativePlayer implements NativePlayer {
  /**
   * The actual native player listener.
   */
  public NativePlayerListener nativeListener;

  @Override
  public final void setNativePlayerListener(final NativePlayerListener newNativeListener) {
    // One listener only: a new one replaces the old, and null disables notifications.
    nativeListener = newNativeListener;
  }

  /**
   * Notify the player of a new progress
   *
   * @param playPosition the new position of the player
   */
  public final void notifyProgress(final long playPosition) {
    // Without a listener, progress and errors are dropped silently.
    if (nativeListener != null) {
      nativeListener.onProgress(playPosition);
    }
  }

  /**
   * Notify the player of an error
   *
   * @param exception the error the player should report
   */
  public final void notifyError(final Exception exception) {
    if (nativeListener != null) {
      nativeListener.onError(exception);
    }
  }
}
