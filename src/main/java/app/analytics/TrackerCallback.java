package app.analytics;

import f.a.a.d_2;
import f.a.a.e_2.a_2;
import timber.log.Timber;

/**
 * Stateless singleton that returns each tracked item unchanged after the Timber.d call.
 */
public final class TrackerCallback implements
a_2 {

    public static final TrackerCallback INSTANCE = new TrackerCallback();

    @Override
    public final d_2 a(d_2 it) {

        Timber.d("Tracker.Callback.onTrack(%s)", it);
        return it;
    }
}
