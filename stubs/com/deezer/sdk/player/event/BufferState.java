/* Stand-in for the music SDK's buffer states, written from its callers (not the real SDK). */
package com.deezer.sdk.player.event;

/**
 * The callers name no value, and the silent stand-in player never buffers.
 */
public enum BufferState {
}
