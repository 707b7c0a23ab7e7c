package app.smv;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import app.device.info.DeviceInfo;

import com.android.volley.Response;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the MSISDN OAuth response: stores the access token and schedules
 * its renewal; on a 4xx code the endpoint key is initialised once more.
 */
public class MsisdnOAuthResponseListener implements Response.Listener<JSONObject> {
    public final SharedPreferences.Editor editor;
    public final SmvClient client;
    public final SmvListener.TokenCallback callback;

    public MsisdnOAuthResponseListener(SmvClient client, SharedPreferences.Editor editor, SmvListener.TokenCallback cb) {
        this.client = client;
        this.editor = editor;
        this.callback = cb;
    }

    @Override
    public void onResponse(final JSONObject response) {
        try {
            String code = response.getString("code");
            int intCode = Integer.parseInt(code);

            if (intCode == 400 || intCode == 401 || intCode == 402 ||
                    intCode == 403 || intCode == 417) {
                // The same one-time re-initialisation as basic OAuth: the first rejection collects
                // device info and sets the flag, later ones report -33.
                if (SmvClient.isStatsSessionOk()) {
                    SmvClient.getListener().onError(new Error(" (-33)"));

                } else {
                    DeviceInfo.collectDeviceInfo(SmvClient.appContext, new MsisdnResultForwarder(this));
                    SmvClient.setStatsSessionOk(true);
                }
            } else if (intCode == 200) {
                JSONObject data = response.getJSONObject("data");
                SmvClient.setAuthToken(client, data.getString("access_token"));
                // The token is stored under both keys, so code reading access_token gets the
                // MSISDN token too.
                editor.putString("access_token_msisdn", data.getString("access_token"));

                editor.putString("access_token", data.getString("access_token"));
                editor.apply();
                Log.d(SmvClient.getTag(), "Access tokens renew with msisdn");

                SmvClient.setHandler(client, new Handler());
                // Schedules the MSISDN refresh task, not the basic refresh task, 60 s after each success.
                SmvClient.getHandler(client).postDelayed(SmvClient.getMsisdnRefreshTask(client), 60000);
                // expires_in is not read; the refresh date uses the expiresIn value the client
                // already holds.
                SmvClient.setNextRefresh(client, new Date(System.currentTimeMillis() + (SmvClient.getExpiresIn(client) * 1000))); // set the date of the next refresh
                if (callback != null) {
                    callback.onTokenReady(data.getString("access_token"));
                }
            }

        } catch (JSONException e) {
            // A malformed body signals no token through onTokenMissing; unlike basic OAuth, no error
            // reaches the client listener.
            if (callback != null)
                callback.onTokenMissing();
            e.printStackTrace();
        }
    }
}
