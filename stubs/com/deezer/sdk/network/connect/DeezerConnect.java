/* Stand-in for the music SDK's connection object, written from its callers (not the real SDK). */
package com.deezer.sdk.network.connect;

import android.content.Context;

/**
 * Holds the application id and the music service's address; the one place that knows the host.
 */
public class DeezerConnect {

    public final String baseUrl = "https://music.vendor.example";
    public final String appId;

    public DeezerConnect(Context context, String appId) {
        this.appId = appId;
    }

    /**
     * Returns a full URL: an absolute URL (a "next" page) as it is, a path under the music host.
     */
    public String resolve(String url) {
        return url.contains("://") ? url : baseUrl + "/" + url;
    }
}
