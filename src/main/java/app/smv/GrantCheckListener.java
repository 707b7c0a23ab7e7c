/*
 * Turns the grant-check response into an access decision: a true data.granted calls onOpen on the
 * fetcher's listener, and false calls onClose. A missing data object or granted field also ends in
 * onClose.
 */
package app.smv;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens or closes the fetcher's listener depending on the "granted" flag of the response.
 */
public class GrantCheckListener implements Response.Listener<JSONObject> {
    public final TokenFetcher fetcher;
    public GrantCheckListener(TokenFetcher fetcher) {
        this.fetcher = fetcher;
    }
    @Override
    public void onResponse(final JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            if (data.getBoolean("granted")) {
                fetcher.listener.onOpen();
            } else {
                fetcher.listener.onClose();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fetcher.listener.onClose();
        }
    }
}
