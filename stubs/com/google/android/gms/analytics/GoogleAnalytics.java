/* Stand-in for Google Analytics (the analytics instance): hands out trackers that record their hits (not the real library). */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static final GoogleAnalytics instance = new GoogleAnalytics();

    /** The strategy sets 1. */
    public int dispatchPeriod;

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Only stored; the real library dispatches hits on this period.
     */
    public void setLocalDispatchPeriod(int period) {
        dispatchPeriod = period;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
