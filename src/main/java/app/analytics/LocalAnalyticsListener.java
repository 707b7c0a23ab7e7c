/*
 * Keeps screen and session events in the SmvAnalytics singleton's event list instead of sending
 * them, logging each one, while notification opens and video events are dropped. The kept events
 * can later be replayed through CompositeAnalyticsListener.dispatchModels.
 */
package app.analytics;

import android.util.Log;

import app.analytics.model.AnalyticsEvent;


public final class LocalAnalyticsListener implements AnalyticsListener {

    public final String tag = LocalAnalyticsListener.class.getSimpleName();


    @Override
    public void logOpenByNotification () {

    }

    @Override
    public void logScreenName (AnalyticsEvent event) {

        // Appended at the end, so screens keep their arrival order behind any sessions inserted at
        // index 0.
        SmvAnalytics.Companion.getInstance().getEvents().add(event);

        Log.d( this.tag , "Send Stats to local (SmvLibNotInitialized) " + event.getName());
    }

    @Override
    public void logVideo (AnalyticsEvent event) {
    }

    @Override
    public void logNewSession (AnalyticsEvent statSession) {

        // Sessions go to the front so they are replayed before the screens.
        SmvAnalytics.Companion.getInstance().getEvents().add(0, statSession);
        Log.d( this.tag , "Send Stats logNewSession to local (SmvLibNotInitialized) ");
    }
}
