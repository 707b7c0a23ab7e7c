/* Stand-in for the music SDK's request, written from its callers (not the real SDK). */
package com.deezer.sdk.network.request;

/**
 * A catalogue GET: a path under the music host, or the full URL of a next page.
 */
public class DeezerRequest {

    public final String url;

    public DeezerRequest(String url) {
        this.url = url;
    }
}
