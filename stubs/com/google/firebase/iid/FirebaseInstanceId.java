/* Stand-in for the Firebase instance-id service: one random token per install, kept in the app's SharedPreferences (not the real library). */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import app.smv.SmvClient;

import java.util.UUID;

public class FirebaseInstanceId {
    public static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Made once, on the first call after SmvClient.initialize() has set the app context, then read
     * back from the prefs file "firebase_instance_id" (key "token").
     */
    public synchronized String getToken() {
        SharedPreferences prefs = SmvClient.appContext.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // Firebase fetches the token from its servers, null until ready; here a local UUID is
            // made.
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
