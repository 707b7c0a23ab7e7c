package app.smv;

import app.device.info.DeviceInfo;

import org.json.JSONObject;

/**
 * Passes the collected device info on to the endpoint key initialisation.
 */
public class OAuthResultForwarder implements DeviceInfo.JsonCallback {
    public final SmvClient client;

    public OAuthResultForwarder(SmvClient smvClient) {
        this.client = smvClient;
    }

    @Override
    public void onResult(final JSONObject json) {
        // Starts endpoint key initialisation with the collected device info JSON.
        SmvClient.runInitEndpointKey(client, json);
    }
}
