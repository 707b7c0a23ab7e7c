/* Stand-in for the music SDK's request listener, written from its callers (not the real SDK). */
package com.deezer.sdk.network.request.event;

/**
 * Answers of an AsyncDeezerTask, called on the main thread.
 */
public abstract class JsonRequestListener {

    /** A parsed page: a PaginatedList of Track or Episode. */
    public abstract void onResult(Object result, Object requestId);

    /** The body, when it is not a page. */
    public abstract void onUnparsedResult(String unparsedResult, Object requestId);

    public abstract void onException(Exception exception, Object requestId);
}
