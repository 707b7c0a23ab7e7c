/*
 * Receives analytics for screens, videos and sessions, plus an argument-less notification-open
 * callback.
 */
package app.analytics;

import app.analytics.model.AnalyticsEvent;

public interface AnalyticsListener {

    void logOpenByNotification ();

    void logScreenName (AnalyticsEvent event);

    void logVideo (AnalyticsEvent event);

    void logNewSession (AnalyticsEvent statSession);

}
