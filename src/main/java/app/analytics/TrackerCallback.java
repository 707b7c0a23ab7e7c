package app.analytics;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;
import timber.log.Timber;

/**
 * Stateless singleton that returns each tracked item unchanged after the Timber.d call.
 */
public final class TrackerCallback implements
Tracker.Callback {

    public static final TrackerCallback INSTANCE = new TrackerCallback();

    @Override
    public final TrackMe onTrack(TrackMe trackMe) {

        Timber.d("Tracker.Callback.onTrack(%s)", trackMe);
        return trackMe;
    }
}
