/*
 * Fans each analytics callback out to every listener in its list, in list order, and does nothing
 * when that list is null. Construction also replays a buffer of earlier events: the constructor
 * stores both lists and immediately calls dispatchModels. That method routes each buffered event
 * by its StatType to the matching log method here, so it reaches all listeners, and then replaces
 * the SmvAnalytics singleton's event list with a new empty one.
 */
package app.analytics;

import app.analytics.model.AnalyticsEvent;
import app.analytics.model.StatType;

import java.util.ArrayList;
import java.util.List;

public final class CompositeAnalyticsListener implements AnalyticsListener {

    public List<AnalyticsEvent> models;
    public final ArrayList<AnalyticsListener> listeners;

    public CompositeAnalyticsListener (List<AnalyticsEvent> models, ArrayList<AnalyticsListener> listeners) {
        this.models = models;
        this.listeners = listeners;
        // Runs only after both fields are set, because dispatch reads models and the log methods
        // it calls read listeners.
        dispatchModels();
    }

    @Override
    public void logOpenByNotification () {
        if ( listeners == null) return;
        for ( AnalyticsListener listener : listeners) {
            listener.logOpenByNotification();
        }
    }

    @Override
    public void logScreenName (AnalyticsEvent event) {
        if ( listeners == null) return;
        for ( AnalyticsListener listener : listeners) {
            listener.logScreenName(event);
        }
    }

    // Replays the buffered events to the listeners, then empties the buffer.
    public final void dispatchModels()  {
        if ( models != null) {

            for ( AnalyticsEvent event : models) {

                // Events with no type are skipped, and EVENT has no case, so it is dropped as
                // well; LIVE and VOD both go to logVideo.
                StatType type = event.getType();  if ( type == null) continue;

                switch (type) {
                    case SCREEN :
                        logScreenName(event);
                        break;
                    case VOD :
                    case LIVE :
                        logVideo(event);
                        break;
                    case SESSION :
                        logNewSession(event);
                        break;
                }

            }
        }
        // This reset runs even when models is null, and it replaces the singleton's list rather
        // than clearing models.
        SmvAnalytics.Companion.getInstance().setEvents(new ArrayList<>());
    }

    @Override
    public void logVideo (AnalyticsEvent event) {
        if ( listeners == null) return;
        for ( AnalyticsListener listener : listeners) {
            listener.logVideo(event);
        }
    }

    @Override
    public void logNewSession (AnalyticsEvent statSession) {
        if ( listeners == null) return;
        for ( AnalyticsListener listener : listeners) {
            listener.logNewSession(statSession);
        }
    }
}
