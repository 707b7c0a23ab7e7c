package app.analytics;

import app.analytics.model.AnalyticsEvent;

/**
 * Receives analytics events. Each implementation forwards, buffers or ignores each kind.
 */
public interface AnalyticsListener {

    void logOpenByNotification ();

    void logScreenName (AnalyticsEvent smvStatisticModel);

    void logVideo (AnalyticsEvent smvStatisticModel);

    void logNewSession (AnalyticsEvent statSession);

}
