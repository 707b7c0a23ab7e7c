/*
 * Serves as the token callback for an access check. Without a token it closes the listener. With
 * one, it queues a GET to the live-read URL for the key, and GrantCheckListener or
 * GrantErrorListener turns the result into onOpen or onClose.
 */
package app.smv;

import com.android.volley.toolbox.JsonObjectRequest;

/**
 * Once a token is available, asks the server whether the key is granted.
 */
public class TokenFetcher implements SmvListener.TokenCallback {
    public final SmvClient client;
    public final String key;
    public final SmvListener.AccessCallback listener;

    public TokenFetcher(SmvClient client, String key, SmvListener.AccessCallback listener) {
        this.client = client;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onTokenMissing() {
        listener.onClose();
    }

    @Override
    public void onTokenReady(final String token) {
        final String url = SmvUtils.liveReadUrl(key);
        JsonObjectRequest request = new JsonObjectRequest(url, null, new GrantCheckListener(this), new GrantErrorListener(this));
        SmvClient.requestQueue.add(request);
    }
}
