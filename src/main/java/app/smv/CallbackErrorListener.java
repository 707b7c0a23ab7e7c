package app.smv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Reports a failed request to the token callback, if there is one.
 */
public class CallbackErrorListener implements Response.ErrorListener {
    public final SmvClient client;
    public final SmvListener.TokenCallback callback;

    public CallbackErrorListener(final SmvClient smvClient, final SmvListener.TokenCallback cb) {
        this.client = smvClient;
        this.callback = cb;
    }
    @Override
    public void onErrorResponse(final VolleyError error) {
        // A failed request is reported through onTokenMissing, the same method the OAuth listeners call
        // when no token is obtained.
        if (callback != null) {
            callback.onTokenMissing();
        }
    }
}
