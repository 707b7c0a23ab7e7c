/* Stand-in for the music SDK's player-limit error, written from its callers (not the real SDK). */
package com.deezer.sdk.player.exception;

import com.deezer.sdk.network.request.event.DeezerError;

/**
 * Thrown by a player wrapper's constructor when the most players the SDK keeps at once are
 * already in use (released players do not count).
 */
public class TooManyPlayersExceptions extends DeezerError {

    public TooManyPlayersExceptions(String message) {
        super(message);
    }
}
