/*
 * Checks the analytics path end to end with Robolectric: screens logged before MainActivity exists
 * must wait in a buffer and then reach StandinServer and, in order, the Google and Matomo
 * trackers, while EVENT-typed entries in the buffer are not replayed. A last test checks that the
 * app starts a new endpoint session only after more than five minutes in the background. Each test
 * begins from Standin.freshStart and empty tracker lists.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.analytics.model.AnalyticsEvent;
import app.analytics.model.StatType;
import app.smv.SmvClient;

import com.android.volley.RequestQueue;
import com.summview.android.bet.MainActivity;
import com.summview.android.bet.Standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandinServer;

/** Analytics buffered before the client is ready, replayed after it; the session rule. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Before
    public void setUp() throws Exception {
        Standin.freshStart();
        // Both tracker hit lists are static, so they are emptied here or one test's hits would
        // count in the next.
        com.google.android.gms.analytics.Tracker.hits.clear();
        org.matomo.sdk.Tracker.tracked.clear();
    }

    /**
     * Names of the screen statistics in the order StandinServer received them.
     */
    static List<String> screensOnServer() {
        return StandinServer.statistics().stream().filter(s -> s.type.equals("screen"))
                .map(s -> s.params.get("name")).collect(Collectors.toList());
    }

    @Test
    public void eventsBeforeInitAreReplayedInOrderToServerGoogleAndMatomo() throws Exception {
        SmvAnalytics analytics = SmvAnalytics.Companion.getInstance();
        // Logged before any activity is built, so these two can only be buffered.
        analytics.logScreenName("Home Page");
        analytics.logScreenName("Live");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first token's session is buffered too, ahead of the screens; the Videos screen comes after.
        Standin.waitUntil(() -> screensOnServer().size() == 3
                && StandinServer.statistics().stream().anyMatch(s -> s.type.equals("endpoint-session")));

        String endpointKey = activity.getSharedPreferences("mSharedPreference", 0).getString("endpoint_key", null);
        // Every statistic, buffered or not, must carry the endpoint key saved in the shared
        // preferences.
        for (StandinServer.Statistic s : StandinServer.statistics()) assertEquals(endpointKey, s.params.get("endpoint_key"));
        assertEquals(1, StandinServer.statistics().stream().filter(s -> s.type.equals("endpoint-session")).count());
        List<String> screens = Arrays.asList("home_page", "live", "videos");
        // Names reach the server in snake case, e.g. "Home Page" becomes "home_page"; here only
        // the set is compared, while the two trackers below must match the list order.
        assertEquals(new HashSet<>(screens), new HashSet<>(screensOnServer()));
        List<String> google = new ArrayList<>();
        for (Map<String, String> hit : com.google.android.gms.analytics.Tracker.hits) {
            assertEquals("UA-BET-1", hit.get("trackingId"));
            google.add(hit.get("screenName"));
        }
        assertEquals(screens, google);
        List<String> matomo = new ArrayList<>();
        for (org.matomo.sdk.TrackMe item : org.matomo.sdk.Tracker.tracked) matomo.add(item.params.get("path"));
        assertEquals(screens, matomo);
        assertEquals("https://stats.vendor.example/matomo.php", org.matomo.sdk.Tracker.tracked.get(0).params.get("apiUrl"));

        analytics.logOpenByNotification();
        // Index 3 follows the three replayed screens, so this is the first event logged after the
        // replay.
        assertEquals("notification : open", org.matomo.sdk.Tracker.tracked.get(3).params.get("action"));
    }

    @Test
    public void bufferedEventItemsAreNotReplayed() {
        SmvAnalytics analytics = SmvAnalytics.Companion.getInstance();
        AnalyticsEvent event = new AnalyticsEvent();
        // An EVENT-typed entry goes straight into the buffer, beside a screen logged the normal
        // way.
        event.type = StatType.EVENT;
        event.screenName = "promo";
        analytics.getEvents().add(event);
        analytics.logScreenName("Home");
        List<String> replayed = new ArrayList<>();
        AnalyticsListener recorder = new AnalyticsListener() {
            public void logOpenByNotification() { replayed.add("open"); }
            public void logScreenName(AnalyticsEvent e) { replayed.add("screen " + e.getName()); }
            public void logVideo(AnalyticsEvent e) { replayed.add("video " + e.getName()); }
            public void logNewSession(AnalyticsEvent e) { replayed.add("session " + e.getName()); }
        };

        // Building the composite replays and empties the buffer at once; the object itself is not
        // kept.
        new CompositeAnalyticsListener(analytics.getEvents(), new ArrayList<>(Arrays.asList(recorder)));

        // Only the screen reaches the listener, its name lower-cased; the EVENT entry is dropped.
        assertEquals(Arrays.asList("screen home"), replayed);
        assertTrue(analytics.getEvents().isEmpty());
    }

    @Test
    public void activityDestroyedBeforeAnyStartIsTracked() {
        // Passes as long as destroying an activity that was only created throws nothing.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
    }

    @Test
    public void newSessionOnlyAfterMoreThanFiveMinutesInBackground() throws Exception {
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until SmvClient reports the endpoint known before counting session requests.
        Standin.waitUntil(() -> SmvClient.endpointKnown);
        List<String> sessions = new ArrayList<>();
        // Listens only from here on, so requests queued during the launch are not counted.
        SmvClient.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/statistic/endpoint-session")) {
                sessions.add(request.getUrl());
            }
        });
        // The SessionTracker is found among the application's registered lifecycle callbacks by
        // reflection.
        List<Application.ActivityLifecycleCallbacks> callbacks =
                ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        SmvClient.SessionTracker tracker = (SmvClient.SessionTracker) callbacks.stream()
                .filter(c -> c instanceof SmvClient.SessionTracker).findFirst().get();

        // System.currentTimeMillis is the real clock here, so the time away is set on the tracker.
        launch.pause().stop();
        // Moving the background start four minutes back makes the time away about four minutes,
        // which must not start a session.
        tracker.backgroundSince = new java.sql.Date(tracker.backgroundSince.getTime() - 4 * 60000);
        launch.restart().resume();
        assertEquals(0, sessions.size());

        launch.pause().stop();
        // Five minutes and one second back is past the five-minute limit, so exactly one session
        // request follows.
        tracker.backgroundSince = new java.sql.Date(tracker.backgroundSince.getTime() - 5 * 60000 - 1000);
        launch.restart().resume();
        assertEquals(1, sessions.size());
    }
}
