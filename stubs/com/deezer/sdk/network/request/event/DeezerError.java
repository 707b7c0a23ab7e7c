/* Stand-in for the music SDK's error, written from its callers (not the real SDK). */
package com.deezer.sdk.network.request.event;

public class DeezerError extends Exception {

    public DeezerError(String message) {
        super(message);
    }
}
