/* Stand-in for the Matomo tracker: runs each item through its callbacks and records the result (not the real library). */
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {
    /** Every item tracked by any tracker, as the callbacks returned it, in order. */
    public static final List<TrackMe> tracked = Collections.synchronizedList(new ArrayList<TrackMe>());

    public final String apiUrl;
    public final int siteId;
    public final List<Callback> callbacks = new ArrayList<Callback>();
    public long dispatchInterval;

    public Tracker(TrackerBuilder config) {
        this.apiUrl = config.apiUrl;
        this.siteId = config.siteId;
    }

    public void addTrackingCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setDispatchInterval(long interval) {
        dispatchInterval = interval;
    }

    public void track(TrackMe item) {
        item.params.put("apiUrl", apiUrl);
        item.params.put("siteId", String.valueOf(siteId));
        for (Callback callback : callbacks) {
            item = callback.onTrack(item);
        }
        // Matomo sends items to its server, dropping any that a callback returns null for; here
        // every result, null too, is just recorded.
        tracked.add(item);
    }

    public interface Callback {
        TrackMe onTrack(TrackMe trackMe);
    }
}
