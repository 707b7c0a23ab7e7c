/*
 * Sends analytics as fire-and-forget Volley POSTs to the statistics endpoint. Each log method
 * turns its input into a string map: a fixed type=notification, action=open pair, the event's
 * params, or a session's data. It then hands that map to sendStats, which adds the stored
 * endpoint_key, builds the URL from the map with SmvUtils.statisticUrl, and queues the request on
 * the shared SmvClient queue. Responses and errors go to the empty listeners, so nothing reports
 * success or failure back.
 */
package app.analytics;

import android.util.Log;

import com.android.volley.Request;

import app.analytics.model.AnalyticsEvent;
import app.smv.SmvClient;
import app.smv.SmvUtils;

import java.util.HashMap;

public final class SummviewAnalyticsListener implements AnalyticsListener {


    @Override
    public void logOpenByNotification () {

        Log.d("SmvAnalyticsStrategy", "SmvSummviewStrategy event -> logOpenByNotification");

        HashMap<String, String> stats = new HashMap<>();
        stats.put("type", "notification");
        stats.put("action", "open");

        sendStats(stats);

    }

    @Override
    public void logScreenName (AnalyticsEvent event) {
        Log.d("SmvAnalyticsStrategy", "SmvSummviewStrategy logScreenName " + (event != null ? event.getName() : null));
        HashMap<String, String> stats = event != null ? event.getParams() : null;
        // A null event or a null params map throws NullPointerException before anything is sent.
        if (stats == null) {
            throw new NullPointerException();
        }
        sendStats(stats);

    }

    public final void sendStats(HashMap<String, String> stats) {

        // Writes into the caller's map, using the literal text "null" when no key is stored; it
        // runs before statisticUrl, so the map that method receives already holds the key.
        stats.put("endpoint_key", SmvClient.prefs.getString("endpoint_key", "null"));

            String url = SmvUtils.statisticUrl(stats);

            // The same map, endpoint_key included, also becomes the request parameters through
            // StatsRequest.getParams().
            StatsRequest request = new StatsRequest(stats, url, Request.Method.POST, url, EmptySuccessListener.INSTANCE, EmptyErrorListener.INSTANCE);

            SmvClient.requestQueue.add(request);
            Log.d("SmvSummviewStrategy", "send this " + stats.toString());


    }

    public final String tag = SummviewAnalyticsListener.class.getSimpleName();


    @Override
    public void logVideo (AnalyticsEvent event) {
        Log.d("SmvAnalyticsStrategy", "SmvSummviewStrategy logVideo " + (event != null ? event.getParams() : null));
        HashMap<String, String> stats = event != null ? event.getParams() : null;
        if (stats == null) {
            throw new NullPointerException();
        }
        sendStats(stats);
    }

    @Override
    public void logNewSession (AnalyticsEvent statSession) {

        // Reads getData rather than getParams, unlike the other methods, and a null statSession
        // fails on this call with no explicit check.
        HashMap<String, String> stats = statSession.getData();
        if (stats == null) {
            throw new NullPointerException();
        }
        sendStats(stats);
    }
}
