package app.smv;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.summview.smv_lib.model.SMV_Page;

/**
 * Hands an empty page to the callback when the page request fails.
 */
public class PageErrorListener implements Response.ErrorListener {
    public final SmvClient client;
    public final SmvClient.PageCallback listener;

    public PageErrorListener(SmvClient smvClient, SmvClient.PageCallback cb) {
        this.client = smvClient;
        this.listener = cb;

    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // A failed request still reaches the callback, with a freshly constructed page.
        listener.onPageLoaded(new SMV_Page());
    }
}
