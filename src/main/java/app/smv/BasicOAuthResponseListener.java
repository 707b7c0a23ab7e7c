/*
 * Handles the server's reply to a basic OAuth request by branching on the numeric "code" field. A
 * 200 stores the token and its shortened lifetime in the client and in shared preferences,
 * announces readiness on the first success, and schedules the refresh task. A listed 4xx code
 * either starts one device-info collection that leads to endpoint key initialisation, or reports
 * error -33 once the stats-session flag is already set.
 */
package app.smv;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import app.analytics.SmvAnalytics;
import app.device.info.DeviceInfo;

import com.android.volley.Response;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the basic OAuth response: stores the access token and schedules
 * its renewal; on a 4xx code the endpoint key is initialised once more.
 */
public class BasicOAuthResponseListener implements Response.Listener<JSONObject> {
    public final SharedPreferences.Editor editor;
    public final SmvClient client;
    public final SmvListener.TokenCallback callback;

    public BasicOAuthResponseListener(SmvClient client, SharedPreferences.Editor editor, SmvListener.TokenCallback cb) {
        this.client = client;
        this.editor = editor;
        this.callback = cb;
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            String code = response.getString("code");
            // The code arrives as a string and is parsed here; codes other than 400–403, 417 and
            // 200 fall through with no action and no callback.
            int intCode = Integer.parseInt(code);

            if (intCode == 400 || intCode == 401 || intCode == 402 ||
                    intCode == 403 || intCode == 417) {
                // The stats-session flag limits re-initialisation to one run: the first rejection
                // collects device info and sets the flag, and any later one reports -33 instead.
                if (SmvClient.isStatsSessionOk()) {
                    SmvClient.getListener().onError(new Error(
                        " (-33)")
                    );
                    SmvClient.log(Log.DEBUG, "basicOAuth Response status ok  !");
                }
                else {
                    // Collection is asynchronous; PrimaryResultForwarder hands the resulting JSON
                    // to runInitEndpointKey with this listener's client.
                    DeviceInfo.collectDeviceInfo(SmvClient.appContext, new PrimaryResultForwarder(this));
                    SmvClient.setStatsSessionOk(true);
                }
                SmvClient.log(Log.DEBUG, "basicOAuth Response status 4xx  " + code);

            } else if (intCode == 200) {
                JSONObject data = response.getJSONObject("data");
                SmvClient.log(Log.DEBUG, "basicOAuth Response status ok  !");
                SmvClient.setAuthToken(client, data.getString("access_token"));
                // The lifetime is stored 100 s short, so an expires_in of 3600 is kept as 3500.
                SmvClient.setExpiresIn(client, data.getInt("expires_in") - 100);

                editor.putString("access_token", SmvClient.getAuthToken(client));
                editor.putInt("expires_in", SmvClient.getExpiresIn(client));
                editor.apply();
                Log.d(SmvClient.getTag(), "Access tokens renew");
                // onReady and the new-session log fire only while the static endpointKnown is
                // false, and this block sets it true, so later renewals skip them.
                if (!SmvClient.endpointKnown) {
                    SmvAnalytics.Companion.getInstance().logNewSession();
                    SmvClient.getListener().onReady(SmvClient.getInstance());
                    SmvAnalytics.Companion.getInstance().resetStrategy();
                    SmvClient.endpointKnown = true;
                }
                // A new Handler bound to the current thread's looper replaces the client's
                // previous one, and the client's refresh task is then posted to run after 60 s.
                SmvClient.setHandler(client, new Handler());
                SmvClient.getHandler(client).postDelayed(SmvClient.getRefreshTask(client), 60000);
                // With expiresIn at 3500, the next refresh is 3,500,000 ms from now.
                SmvClient.setNextRefresh(client, new Date(System.currentTimeMillis() + (SmvClient.getExpiresIn(client) * 1000))); // set the date of the next refresh
                if (callback != null) {
                    callback.onTokenReady(SmvClient.getAuthToken(client));
                }

            }
        } catch (JSONException e) {
            // A malformed body reports -32 only once a rejection has set the flag; onTokenMissing tells
            // the callback no token came.
            if (SmvClient.isStatsSessionOk()) {
                SmvClient.getListener().onError(new Error(" (-32)"));
            }
            if (callback != null)
                callback.onTokenMissing();
            e.printStackTrace();
            SmvClient.log(Log.DEBUG, "basicOAuth JSONException " + e.toString());

        }
    }

}
