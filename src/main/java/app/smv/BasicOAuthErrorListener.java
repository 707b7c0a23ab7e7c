package app.smv;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a failed basic OAuth request to the callback, or to the
 * client listener when there is no callback.
 */
public class BasicOAuthErrorListener implements Response.ErrorListener {
    public final SmvClient client;
    public final SmvListener.TokenCallback callback;
    public BasicOAuthErrorListener(SmvClient smvClient, SmvListener.TokenCallback cb) {
        this.client = smvClient;
        this.callback = cb;
    }
    @Override
    public void onErrorResponse(final VolleyError error) {
        SmvClient.log(Log.DEBUG,"basicOAuth Error ");
        // With a callback, the failure goes through onTokenMissing; only without one does the client
        // listener get error -31.
        if (callback != null) {
            callback.onTokenMissing();
        } else {
            SmvClient.getListener().onError(
                new Error(" (-31)")
            );
        }
    }
}
