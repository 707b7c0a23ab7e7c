/*
 * Logs a failed registration id upload twice, to Logcat under the client tag and through
 * SmvClient.log; nothing is retried or reported.
 */
package app.smv;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RegistrationErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(final VolleyError error) {
        Log.d(SmvClient.getTag(),"sendRegistrationIdToBackend onErrorResponse ");
        SmvClient.log(Log.DEBUG,"sendRegistrationIdToBackend onErrorResponse ");
    }
}
