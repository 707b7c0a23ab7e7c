/* Stand-in for the music SDK's request factory, written from its callers (not the real SDK). */
package com.deezer.sdk.network.request;

/**
 * Builds the first-page requests; the server chooses the page size, and each page names the next.
 */
public final class DeezerRequestFactory {

    public static DeezerRequest requestPodcastEpisodes(long podcastId) {
        return new DeezerRequest("podcast/" + podcastId + "/episodes");
    }

    public static DeezerRequest requestRadioTracks(long radioId) {
        return new DeezerRequest("radio/" + radioId + "/tracks");
    }
}
