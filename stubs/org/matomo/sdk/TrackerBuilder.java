/* Stand-in for the Matomo tracker configuration: API URL and site id, from which a tracker is built (not the real library). */
package org.matomo.sdk;

public class TrackerBuilder {
    public final String apiUrl;
    public final int siteId;

    public TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public Tracker build(Matomo matomo) {
        // The matomo argument is ignored here, while the library's tracker is built around it.
        return new Tracker(this);
    }
}
