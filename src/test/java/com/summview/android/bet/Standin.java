/*
 * freshStart puts three steps in order: it stops the previous request queue, starts and resets
 * StandinServer, then clears the client statics. Tests call it first in their setup and then
 * launch through startToVideos. waitUntil is the shared way every test lets posted work and
 * network answers reach the main thread, since Robolectric's main looper runs only when idled.
 * videos reads the container fragment so that callers can poll on it.
 */
package com.summview.android.bet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import app.analytics.SmvAnalytics;
import app.device.info.ProxyHosts;
import app.radio.DeezerRadio;
import app.smv.SmvClient;
import app.ui.VideosFragment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandinServer;

/**
 * Test and launcher support: the stand-in server, a fresh start of the client library's statics
 * (Robolectric keeps them between tests), and waiting for network answers on the main looper.
 */
public final class Standin {

    public static void freshStart() throws Exception {
        // The queue is stopped before the server resets, so no late request from the last test can
        // change the state that reset has just cleared.
        stopRequests();
        // Runs every time, because a previous test may have stopped the server.
        StandinServer.start();
        StandinServer.reset();
        clearStatics();
    }

    /** Stops the last test's request queue and waits for its requests in flight, so none reaches the next test's server state. */
    static void stopRequests() throws InterruptedException {
        // Null before the first launch and after a previous stop; then there is nothing to wait
        // for.
        if (SmvClient.requestQueue == null) return;
        SmvClient.requestQueue.stop();
        // mDispatchers is read by reflection. Volley's stop only tells the threads to quit, so
        // each thread is joined for up to 5 s to let a request in flight finish.
        for (Thread dispatcher : (Thread[]) ReflectionHelpers.getField(SmvClient.requestQueue, "mDispatchers")) {
            dispatcher.join(5000);
        }
        // Cleared so that the next call finds nothing to stop.
        SmvClient.requestQueue = null;
    }

    /** The client library's statics as a new process has them (stored prefs and server state stay). */
    public static void clearStatics() throws Exception {
        // Resets each field to its start value. The identity and endpoint keys in prefs are kept,
        // which is what lets StartTest's second start skip registration.
        SmvClient.instance = null;
        SmvClient.listener = null;
        SmvClient.statsSessionOk = false;
        SmvClient.endpointKnown = false;
        SmvClient.crashlyticsEnabled = false;
        ProxyHosts.userAgent = null;
        // Reached by reflection, unlike the fields above.
        Field analytics = SmvAnalytics.class.getDeclaredField("instance");
        analytics.setAccessible(true);
        analytics.set(null, null);
        // The last test's player is released before the instance is dropped; a null instance or a
        // null player is skipped.
        if (DeezerRadio.instance != null && DeezerRadio.instance.player != null) {
            DeezerRadio.instance.player.release();
        }
        DeezerRadio.instance = null;
        DeezerRadio.currentTrack = null;
    }

    /** The Videos section MainActivity shows, or null while it shows another or none. */
    public static VideosFragment videos(MainActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown instanceof VideosFragment ? (VideosFragment) shown : null;
    }

    /** Launches MainActivity as Android does and waits until the Videos section has its page. */
    public static MainActivity startToVideos() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> videos(main) != null && videos(main).headerItem != null);
        return main;
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of wall-clock time. Each round idles the looper, checks the
        // condition, then sleeps 20 ms so background threads can post their answers. For example,
        // a condition that becomes true in the third round returns after about 40 ms plus the idle
        // time.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so work already posted is applied first.
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // fail throws an AssertionError, which ends the calling test.
        fail("condition not reached in 15 s");
    }
}
