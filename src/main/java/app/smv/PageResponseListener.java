/*
 * Logs the raw page response, parses it with SmvPageParser and passes the resulting page to the
 * callback.
 */
package app.smv;

import android.util.Log;

import app.page.parser.SmvPageParser;

import com.android.volley.Response;
import com.summview.smv_lib.model.SMV_Page;

import org.json.JSONObject;

/**
 * Parses the page response and hands the page to the callback.
 */
public class PageResponseListener implements Response.Listener<JSONObject> {
    public final SmvClient client;
    public final SmvClient.PageCallback listener;

    public PageResponseListener(SmvClient smvClient, SmvClient.PageCallback cb) {
        this.client = smvClient;
        this.listener = cb;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Log.d(SmvClient.getTag(),response.toString());
        SmvPageParser parser = new SmvPageParser();
        SMV_Page page = parser.parsePage(response);
        // A null parse result leaves the callback uncalled, whereas a failed request makes
        // PageErrorListener hand over an empty page.
        if (page != null) {
            listener.onPageLoaded(page);
        }
    }
}
