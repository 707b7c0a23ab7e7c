/*
 * Launches MainActivity with Robolectric after Standin.freshStart and after clearing the in-memory
 * Crashlytics keys. It then checks what the start stored in SharedPreferences and sent to
 * StandinServer. The success test waits for the Videos list to bind. The second-start test
 * launches twice and clears only statics in between, so the prefs from the first launch make the
 * second one a returning install. The failure tests put StandinServer into a refusing or stopped
 * state, and launchFailure reads the error code at the end of the alert message.
 */
package com.summview.android.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.ui.VideosFragment;

import com.crashlytics.android.Crashlytics;

import java.util.Collections;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandinServer;

/** The start through MainActivity against the stand-in server, and its failure branches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Standin.freshStart();
        // Crashlytics.keys is a static map that outlives each test and is not cleared by
        // freshStart, so it is emptied here.
        Crashlytics.keys.clear();
    }

    static MainActivity launch() {
        // setup runs create, start and resume in one go; server work goes on after it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String launchFailure() throws InterruptedException {
        // The failure alert appears only after the network answers, so it is polled for.
        Standin.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void firstStartRegistersLogsSessionAndShowsVideos() throws Exception {
        MainActivity activity = launch();
        // Waits for bound rows, which needs the page to be loaded, not just the fragment to be
        // shown.
        Standin.waitUntil(() -> Standin.videos(activity) != null && Standin.videos(activity).recyclerView.getChildCount() > 0);

        SharedPreferences prefs = activity.getSharedPreferences("mSharedPreference", 0);
        // Exactly one device is registered, and it is the one whose identity key was stored.
        assertEquals(StandinServer.registeredDevices(), Collections.singletonList(prefs.getString("identity_key", null)));
        assertFalse(prefs.getString("endpoint_key", "").isEmpty());
        // The value stored under gaid_idfsa is the error text of the failed Play services lookup,
        // since Robolectric provides no Play services.
        assertEquals("error: GooglePlayServicesNotAvailableException", prefs.getString("gaid_idfsa", null));
        // Stored as the zone id of the JVM default, e.g. "UTC".
        assertEquals(TimeZone.getDefault().getID(), prefs.getString("timezone", null));
        // Exactly one token is issued, and it is the one stored.
        assertEquals(StandinServer.issuedTokens(), Collections.singletonList(prefs.getString("access_token", null)));
        // The endpoint-session statistic is sent in the background after the start, so the test
        // polls for it. It must carry the stored endpoint key.
        Standin.waitUntil(() -> StandinServer.statistics().stream().anyMatch(s -> s.type.equals("endpoint-session")
                && s.params.get("endpoint_key").equals(prefs.getString("endpoint_key", null))));

        VideosFragment videos = Standin.videos(activity);
        assertEquals("videos", videos.getTag());
        // Row 0 is the header item.
        TextView header = videos.recyclerView.getChildAt(0).findViewById(R.id.title);
        assertEquals("Studio Session: Opening Night", header.getText().toString());
        // The header plus the page's other VODs that have a URL.
        assertEquals(6, videos.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void secondStartWithStoredKeysIsReadyAtOnceAndHidesTheSecret() throws Exception {
        launch();
        // endpointKnown is awaited so that the first launch has stored both keys before the
        // statics are cleared.
        Standin.waitUntil(() -> app.smv.SmvClient.endpointKnown);
        // Clearing statics but not prefs imitates a new process on the same install.
        Standin.clearStatics();
        Crashlytics.keys.clear();

        MainActivity activity = launch();
        // No wait: with stored keys, the Videos fragment is present as soon as setup returns.
        assertNotNull(Standin.videos(activity));
        // Still one: the second start did not register again.
        assertEquals(1, StandinServer.registeredDevices().size());
        SharedPreferences prefs = activity.getSharedPreferences("mSharedPreference", 0);
        assertEquals(prefs.getString("identity_key", null), Crashlytics.keys.get("identity_key"));
        assertEquals(prefs.getString("endpoint_key", null), Crashlytics.keys.get("endpoint_key"));
        // The secret is recorded under its key, but its value is masked.
        assertEquals("<hidden>", Crashlytics.keys.get("identity_secret"));
    }

    @Test
    public void tokenRefusedTwiceEndsInLaunchFailedMinus33() throws Exception {
        // Every token request is refused for the rest of this test.
        StandinServer.refuseTokens(true);
        launch();
        // The launch gives up after the second refusal and shows code -33 at the end of its
        // message.
        assertTrue(launchFailure().endsWith("(-33)"));
        // Registered, refused, registered once more, refused again.
        assertEquals(2, StandinServer.registeredDevices().size());
    }

    @Test
    public void unreachableServerEndsInLaunchFailedMinus21() throws Exception {
        // Stopped before the launch, so the very first request fails.
        StandinServer.stop();
        try {
            launch();
            assertTrue(launchFailure().endsWith("(-21)"));
        } finally {
            // Restarted in finally, so a failed assertion still leaves the server running for the
            // next test.
            StandinServer.start();
        }
    }
}
