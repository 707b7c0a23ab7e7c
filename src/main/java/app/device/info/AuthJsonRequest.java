/*
 * Builds a Volley JSON request that sends HTTP Basic authorization from the configured OAuth
 * client key and password. It also sends a User-Agent made from the OS release, app name, app
 * version and locale. The User-Agent is built once and cached in the static ProxyHosts.userAgent,
 * so later requests reuse it.
 */
package app.device.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.smv.SmvClient;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AuthJsonRequest extends JsonObjectRequest {
    public Context context = null;

    public AuthJsonRequest(int method, String url, JSONObject jsonRequest, Context context, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.context = context;
    }

    public final String getUserAgent(Context context) {

        // If any part of the build throws, the cached value stays as the bare "Android-" prefix
        // and is not rebuilt on later calls.
        if (ProxyHosts.userAgent == null) {
            // Built in a local, so another thread never sees the text half made.
            String userAgent = "Android-";
            try {
                userAgent = userAgent + DeviceInfo.getOsRelease() + " " + SmvClient.config.get(ConfigKey.SMV_AppName) + "-" + DeviceInfo.getAppVersion(context) + " " + DeviceInfo.getLocale(context);
            } catch (Exception e) {
                // Empty
            }
            ProxyHosts.userAgent = userAgent;
        }
        return ProxyHosts.userAgent;
    }

    public  void applyPreferences(SharedPreferences prefs) {
        //Empty
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Base64 of "key:password" with NO_WRAP keeps the header on one line; getBytes uses the
        // platform default charset.
        headers.put("Authorization", "Basic " + Base64.encodeToString(((SmvClient.config.get(ConfigKey.SMV_OauthClientKey) + ":" + SmvClient.config.get(ConfigKey.SMV_OauthClientPwd)).getBytes()), Base64.NO_WRAP));
        headers.put("User-Agent", getUserAgent(context));
        return headers;
    }

}
