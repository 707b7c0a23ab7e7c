/*
 * Runs the token upkeep of SmvClient against StandinServer: the launch registers the device, takes
 * a token and sends the push token; a timer on the main looper renews the token near its refresh
 * date; an MSISDN login stores its token and hash; and BasicOAuthResponseListener's error report
 * depends on the stats-session flag.
 */
package app.smv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.google.firebase.iid.FirebaseInstanceId;
import com.summview.android.bet.MainActivity;
import com.summview.android.bet.Standin;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/** Token renewal, the MSISDN token, the push token, and the malformed-answer branch. */
@RunWith(RobolectricTestRunner.class)
public class TokenUpkeepTest {

    @Before
    public void setUp() throws Exception {
        Standin.freshStart();
    }

    @Test
    public void renewsNearExpiryGetsMsisdnTokenAndSendsPushToken() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("mSharedPreference", 0);
        // The launch is done once the endpoint is known and exactly one push token has arrived.
        Standin.waitUntil(() -> SmvClient.endpointKnown && StandinServer.notificationTokens().size() == 1);
        Map<String, String> push = StandinServer.notificationTokens().get(0);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), push.get("notification_token"));
        // The push token is paired with the device's identity_key, sent as device_token.
        assertEquals(prefs.getString("identity_key", null), push.get("device_token"));

        // The expiry check runs a minute after the token: far from the refresh date it only checks again.
        List<JSONObject> tokenRequests = new ArrayList<>();
        // Keeps the JSON body of every token request as it is queued.
        SmvClient.requestQueue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/token.php")) {
                try {
                    tokenRequests.add(new JSONObject(new String(request.getBody(), "UTF-8")));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The refresh date is still far off, so the first check sends nothing.
        assertEquals(0, tokenRequests.size());
        // A refresh date 30 seconds ahead is close enough that the next check, within the 60
        // seconds idled, renews.
        SmvClient.setNextRefresh(MainActivity.sdk, new Date(System.currentTimeMillis() + 30000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Renewal shows as a second issued token that also replaced the stored access_token.
        Standin.waitUntil(() -> StandinServer.issuedTokens().size() == 2
                && StandinServer.issuedTokens().get(1).equals(prefs.getString("access_token", null)));

        String msisdn = "33612345678";
        String[] given = new String[1];
        // basicOAuthWithMsisdn takes the identity key and the number; the callback receives the
        // token once issued.
        MainActivity.sdk.basicOAuthWithMsisdn(prefs.getString("identity_key", null), msisdn, new SmvListener.TokenCallback() {
            public void onTokenMissing() { }
            public void onTokenReady(String token) { given[0] = token; }
        });
        Standin.waitUntil(() -> given[0] != null);
        // The MSISDN login yields the third token issued.
        assertEquals(StandinServer.issuedTokens().get(2), given[0]);
        assertEquals(given[0], prefs.getString("access_token", null));
        assertEquals(given[0], prefs.getString("access_token_msisdn", null));
        // The MSISDN hash is stored as the identity secret (gaps.md B: setMsisdnHash is saveSecret).
        String hash = SmvClient.hashSha256(msisdn + "bet-salt");
        assertEquals(hash, prefs.getString("identity_secret", null));

        // Near expiry both checks renew: the basic one with that secret, the MSISDN one with the same
        // number, and the device keeps its identity.
        String identityKey = prefs.getString("identity_key", null);
        tokenRequests.clear();
        SmvClient.setNextRefresh(MainActivity.sdk, new Date(System.currentTimeMillis() + 30000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Three tokens so far plus one renewal per check gives five.
        Standin.waitUntil(() -> StandinServer.issuedTokens().size() == 5);
        assertEquals(2, tokenRequests.size());
        for (JSONObject request : tokenRequests) {
            // Both renewal requests carry the MSISDN hash as their secret.
            assertEquals(hash, request.getString("secret"));
        }
        assertEquals(identityKey, prefs.getString("identity_key", null));
        // Renewals add no second registered device.
        assertEquals(1, StandinServer.registeredDevices().size());
    }

    @Test
    public void malformedAnswerReportsMinus32OnlyAfterARejection() throws Exception {
        List<String> errors = new ArrayList<>();
        SmvClient.listener = new SmvListener() {
            public void onReady(SmvClient client) { }
            public void onError(Error error) { errors.add(error.getMessage()); }
        };
        int[] noToken = new int[1];
        // The first two arguments are null; the callback counts missing tokens and records any
        // token as an error entry.
        BasicOAuthResponseListener answer = new BasicOAuthResponseListener(null, null, new SmvListener.TokenCallback() {
            public void onTokenMissing() { noToken[0]++; }
            public void onTokenReady(String token) { errors.add("token " + token); }
        });

        // An empty answer before the stats session is set OK calls onTokenMissing but reports no
        // error.
        answer.onResponse(new JSONObject());
        assertTrue(errors.isEmpty());
        SmvClient.setStatsSessionOk(true);
        // After setStatsSessionOk(true) an answer with code "200" but no token calls
        // onTokenMissing again and reports " (-32)" through SmvClient.listener.
        answer.onResponse(new JSONObject("{\"code\":\"200\"}"));
        assertEquals(2, noToken[0]);
        assertEquals(Collections.singletonList(" (-32)"), errors);
    }
}
