/*
 * Logs a successful registration id upload through SmvClient.log; the response body is not read.
 */
package app.smv;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

public final class RegistrationSuccessListener implements Response.Listener<JSONObject> {
    @Override
    public void  onResponse(final JSONObject response) {
        SmvClient.log(Log.DEBUG,"sendRegistrationIdToBackend onResponse");
    }
}
