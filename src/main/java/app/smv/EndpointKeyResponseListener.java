/*
 * Handles the reply to endpoint key initialisation. When status is "ok", the identity key,
 * endpoint key and identity secret go into the client and shared preferences, the identity key is
 * attached to Crashlytics if enabled, a registration id is sent if Firebase already has a token,
 * and basic OAuth starts. Any other status reports -23, and a missing field reports -22.
 */
package app.smv;

import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the endpoint keys from the init response, then runs basic OAuth.
 */
public class EndpointKeyResponseListener implements Response.Listener<JSONObject> {
    public final SharedPreferences.Editor editor;
    public final SmvClient client;

    public EndpointKeyResponseListener(SmvClient smvClient, SharedPreferences.Editor editor) {
        this.client = smvClient;
        this.editor = editor;
    }

    @Override
    public void onResponse(final JSONObject response) {
        SmvClient.log(Log.DEBUG, "initEnpointKey response status " + response.optString("status"));
        try {
            // getString throws when status is absent, which lands in the catch and reports -22
            // rather than -23.
            if (response.getString("status").equals("ok")) {
                JSONObject data = response.getJSONObject("data");

                SmvClient.log(Log.DEBUG, "initEnpointKey response status ok");

                SmvClient.setIdentityKey(client, data.getString("identity_key"));
                SmvClient.setEndpointKey(client, data.getString("endpoint_key"));
                SmvClient.setIdentitySecret(client, data.getString("identity_secret"));

                editor.putString("endpoint_key", SmvClient.getEndpointKey(client));
                editor.putString("identity_key", SmvClient.getIdentityKey(client));
                editor.putString("identity_secret", SmvClient.getIdentitySecret(client));
                editor.apply();
                editor.commit();

                if (SmvClient.isCrashlyticsEnabled()) {
                    Crashlytics.setString("identity_key", SmvClient.getIdentityKey(client));
                }


                // The registration id is sent only when a Firebase token already exists at this
                // point.
                if (FirebaseInstanceId.getInstance().getToken() != null) {
                    SmvClient.sendRegistrationId();
                }
                // Runs only after all three keys are stored in the client, with no token callback.
                SmvClient.runBasicOAuth(client, null);


            } else {
                SmvClient.log(Log.DEBUG, "initEnpointKey response status KO");


                SmvClient.getListener().onError(
                    new Error(" (-23)")
                );


            }
        } catch (JSONException e) {
            e.printStackTrace();
            SmvClient.getListener().onError(
                new Error(" (-22)")
            );
            SmvClient.log(Log.DEBUG, "initEnpointKey JSONException");
        }
    }
}
