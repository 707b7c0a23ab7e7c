/*
 * Volley string request whose form parameters come from a caller-supplied map; query is held as a
 * separate field.
 */
package app.analytics;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class StatsRequest extends StringRequest {


    public final HashMap params;

    @Override
    public Map<String, String> getParams() {
        // Returns the stored map itself rather than a copy, so later edits to it change the
        // parameters.
        return this.params;
    }

    public final String query;


    public StatsRequest(HashMap params, String query, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.params = params;
        this.query = query;
    }


}
