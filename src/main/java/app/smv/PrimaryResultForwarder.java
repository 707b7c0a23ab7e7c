package app.smv;

import app.device.info.DeviceInfo;

import org.json.JSONObject;

/**
 * Passes the collected device info on to the endpoint key initialisation
 * after a rejected basic OAuth.
 */
public class PrimaryResultForwarder implements DeviceInfo.JsonCallback {
    public final BasicOAuthResponseListener parent;
    public PrimaryResultForwarder(BasicOAuthResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final JSONObject json) {
        // Uses the client of the listener that rejected basic OAuth to start endpoint key
        // initialisation.
        SmvClient.runInitEndpointKey(parent.client, json);
    }
}
