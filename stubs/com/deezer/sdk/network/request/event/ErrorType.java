/* Stand-in for the music SDK's error kinds, written from its callers (not the real SDK). */
package com.deezer.sdk.network.request.event;

public enum ErrorType {
    PARSING_RESPONSE_FAILURE("The response could not be parsed");

    public final String message;

    ErrorType(String message) {
        this.message = message;
    }

    public DeezerError toError() {
        return new DeezerError(message);
    }
}
