package app.analytics;

import f.a.a.d_2;
import f.a.a.e_2.a_2;
import g.a.b_2;

/**
 * Stateless singleton that returns each tracked item unchanged after the b_2.a call.
 */
public final class TrackerCallback implements
a_2 {

    public static final TrackerCallback INSTANCE = new TrackerCallback();

    @Override
    public final d_2 a(d_2 it) {

        b_2.a("Tracker.Callback.onTrack(%s)", it);
        return it;
    }
}
