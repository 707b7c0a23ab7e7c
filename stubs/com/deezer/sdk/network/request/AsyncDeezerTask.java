/* Stand-in for the music SDK's asynchronous request task, written from its callers (not the real SDK). */
package com.deezer.sdk.network.request;

import android.os.AsyncTask;

import com.deezer.sdk.model.Episode;
import com.deezer.sdk.model.PaginatedList;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.JsonRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs one request in the background and answers the listener on the main thread: a parsed page
 * (onResult), the text when it is not a page (onUnparsedResult), or the failure (onException). An
 * {"error":{...}} body becomes a DeezerError. The request itself is the request id.
 */
public class AsyncDeezerTask extends AsyncTask<DeezerRequest, Void, Object> {

    public final DeezerConnect deezerConnect;
    public final JsonRequestListener listener;
    public DeezerRequest request;

    public AsyncDeezerTask(DeezerConnect deezerConnect, JsonRequestListener listener) {
        this.deezerConnect = deezerConnect;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(DeezerRequest... requests) {
        request = requests[0];
        String url = deezerConnect.resolve(request.url);
        String text;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            try (InputStream in = status >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                text = out.toString("UTF-8");
            }
        } catch (IOException e) {
            return e;
        }
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("error")) {
                JSONObject error = json.getJSONObject("error");
                return new DeezerError(error.optString("type") + ": " + error.optString("message")
                        + " (" + error.optInt("code") + ")");
            }
            // Episodes and tracks differ by the list they come from.
            boolean episodes = url.replaceFirst("\\?.*", "").endsWith("/episodes");
            JSONArray data = json.getJSONArray("data");
            PaginatedList<Object> page = new PaginatedList<Object>(
                    json.has("next") ? json.getString("next") : null, json.getInt("total"));
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                page.add(episodes ? new Episode(item) : new Track(item));
            }
            return page;
        } catch (JSONException e) {
            return text;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof PaginatedList) {
            listener.onResult(result, request);
        } else if (result instanceof Exception) {
            listener.onException((Exception) result, request);
        } else {
            listener.onUnparsedResult((String) result, request);
        }
    }
}
