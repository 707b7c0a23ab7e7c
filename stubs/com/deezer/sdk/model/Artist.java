/* Stand-in for the music SDK's artist model, written from its callers (not the real SDK). */
package com.deezer.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Artist {

    public final String name;

    public Artist(JSONObject json) throws JSONException {
        name = json.getString("name");
    }

    public String getName() {
        return name;
    }
}
