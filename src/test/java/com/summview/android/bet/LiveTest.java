/*
 * Each test starts from Standin.freshStart and a MainActivity already showing its Videos page, so
 * every check runs against a newly reset StandinServer. The first test clicks into the LIVE list
 * and waits on the main looper for its rows. It then reads the intents MainActivity started
 * through ShadowActivity: first the payment screen for a channel that is not granted, then, after
 * StandinServer.grantLive, the player intent and a "live" statistic. The second test builds the
 * access-check URL with SmvClient.useProxy set and clears the flag in finally, because
 * clearStatics leaves it alone.
 */
package com.summview.android.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import app.device.info.ProxyHosts;
import app.smv.SmvClient;
import app.smv.SmvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandinServer;

/** A live channel chosen in the LIVE section plays when granted, else opens the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * Assigned anew before each test; it holds an activity that already shows its Videos page.
     */
    MainActivity main;

    @Before
    public void launch() throws Exception {
        // freshStart must run before startToVideos: it stops the last test's requests and clears
        // the client statics, so this launch sees the state of a new process.
        Standin.freshStart();
        main = Standin.startToVideos();
    }

    @Test
    public void liveChannelPlaysWhenGrantedElseOpensPayment() throws Exception {
        main.findViewById(R.id.btnLive).performClick();
        // The fragment swap and the list's network load finish on later looper turns. The test
        // therefore polls until LiveFragment fills the container and has bound at least two rows:
        // the header row and the row clicked below.
        Standin.waitUntil(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return shown instanceof MainActivity.LiveFragment
                    && ((MainActivity.LiveFragment) shown).recyclerView.getChildCount() >= 2;
        });
        RecyclerView list = ((MainActivity.LiveFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.container)).recyclerView;
        ShadowActivity shadow = shadowOf(main);

        // Row 1 is item 3 ("1204"), not granted: the payment screen opens for result.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // peek leaves the intent queued, so the get on the next line takes that same intent.
        Standin.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult payment = shadow.getNextStartedActivityForResult();
        assertEquals(Payment2Activity.class.getName(), payment.intent.getComponent().getClassName());
        assertEquals("1204", payment.intent.getStringExtra("apiSmvStreamId"));
        // The test expects MainActivity's login request code here, not a code of its own for the
        // payment screen.
        assertEquals(MainActivity.getLoginRequestCode(), payment.requestCode);
        // No progress dialog may be left showing once the payment screen has been asked for.
        assertFalse(MainActivity.getProgressDialog(main).isShowing());

        // The header's right image is item 2 ("1203"); granted, its stream plays and is logged.
        StandinServer.grantLive("1203");
        // iv2 is the header's right image; clicking it chooses item 2 directly, without going
        // through a list row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv2).performClick();
        // The payment intent stays last in the started list until a newer start follows it.
        Standin.waitUntil(() -> !Payment2Activity.class.getName().equals(
                shadow.peekNextStartedActivity().getComponent().getClassName()));
        Intent player = shadow.getNextStartedActivity();
        assertEquals(ExoPlayerActivtity.class.getName(), player.getComponent().getClassName());
        // The expected address embeds the access token stored in prefs, so the token is read
        // rather than written out. For example, token "abc" gives an address ending in
        // "-1203-hd-0-abc.m3u8".
        String token = SmvClient.prefs.getString("access_token", null);
        assertEquals("https://apps.vendor.example/index-1203-hd-0-" + token + ".m3u8",
                player.getStringExtra("liveStreamUrl"));
        assertEquals("Gospel Live", player.getStringExtra("name"));
        // The statistic reaches the server in the background, so the test polls for it instead of
        // checking it at once.
        Standin.waitUntil(() -> StandinServer.statistics().stream().anyMatch(s -> s.type.equals("live")));
    }

    @Test
    public void accessCheckThroughTheProxyKeepsItsApiSegment() {
        // With useProxy set, liveReadUrl builds on ProxyHosts.apiHost. The expected address still
        // keeps the /api/v2/client path and the access_token query.
        SmvClient.useProxy = true;
        ProxyHosts.apiHost = "proxy.vendor.example";
        try {
            assertEquals("https://proxy.vendor.example/api/v2/client/access/Vendor.Client(bet).Live(1204).read?access_token="
                    + SmvClient.prefs.getString("access_token", null), SmvUtils.liveReadUrl("1204"));
        } finally {
            // Cleared in finally because clearStatics does not reset useProxy; later tests in the
            // same process would otherwise still see it set.
            SmvClient.useProxy = false;
        }
    }
}
