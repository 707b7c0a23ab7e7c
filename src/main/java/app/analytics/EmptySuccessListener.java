/*
 * Volley success callback that discards the response string, shared through a raw-typed INSTANCE.
 */
package app.analytics;

import com.android.volley.Response;

public final class EmptySuccessListener<T> implements Response.Listener<String> {

    public static final EmptySuccessListener INSTANCE = new EmptySuccessListener();

    @Override
    public final void onResponse(String response) {

    }
}
