/*
 * Reports a failed endpoint key initialisation request to the client listener as error -21 and
 * logs it; the Volley error itself is not inspected.
 */
package app.smv;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EndpointKeyErrorListener implements Response.ErrorListener {
    public final SmvClient client;

    public EndpointKeyErrorListener(SmvClient smvClient) {
        this.client = smvClient;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        SmvClient.getListener().onError(

            new Error(" (-21)")
        );
        SmvClient.log(Log.DEBUG, "initEnpointKey API_SMV_REQUEST_INIT_ERROR");

    }
}
