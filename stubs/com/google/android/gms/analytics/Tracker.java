/* Stand-in for the Google Analytics tracker: records every hit it is sent, with its tracking id and current screen (not the real library). */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Every hit sent by any tracker, in order. */
    public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public final String trackingId;
    public String screenName;
    /** Settings switches; the stand-in only keeps them. */
    public boolean advertisingIdCollection;
    public boolean autoActivityTracking;
    public boolean exceptionReporting;

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean on) {
        advertisingIdCollection = on;
    }

    public void enableAutoActivityTracking(boolean on) {
        autoActivityTracking = on;
    }

    public void enableExceptionReporting(boolean on) {
        exceptionReporting = on;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * The real tracker queues the hit for dispatch; this one only adds trackingId and screenName
     * and keeps it in hits.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new LinkedHashMap<String, String>(hit);
        sent.put("trackingId", trackingId);
        sent.put("screenName", screenName);
        hits.add(sent);
    }
}
