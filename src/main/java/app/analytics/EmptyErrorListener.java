/*
 * Volley error callback that ignores every failed response, shared through the single INSTANCE.
 */
package app.analytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EmptyErrorListener implements Response.ErrorListener {

    public static final EmptyErrorListener INSTANCE = new EmptyErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {

    }
}
