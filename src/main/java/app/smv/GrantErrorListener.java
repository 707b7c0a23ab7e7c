/*
 * Closes access when the grant-check request fails, so a network or server error is handled like a
 * refusal.
 */
package app.smv;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GrantErrorListener implements Response.ErrorListener {
    public final TokenFetcher fetcher;
    public GrantErrorListener(TokenFetcher fetcher) {
        this.fetcher = fetcher;
    }
    @Override
    public void onErrorResponse(final VolleyError error) {
        fetcher.listener.onClose();
    }
}
