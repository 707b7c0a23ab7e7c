package app.smv;

import app.device.info.DeviceInfo;

import org.json.JSONObject;

/**
 * Passes the collected device info on to the endpoint key initialisation
 * after a rejected MSISDN OAuth.
 */
public class MsisdnResultForwarder implements DeviceInfo.JsonCallback {
    public final MsisdnOAuthResponseListener parent;
    public MsisdnResultForwarder(MsisdnOAuthResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final JSONObject json) {
        // Starts endpoint key initialisation with the client of the listener that rejected MSISDN
        // OAuth.
        SmvClient.runInitEndpointKey(parent.client, json);
    }
}
