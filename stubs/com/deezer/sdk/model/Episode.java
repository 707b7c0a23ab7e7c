/* Stand-in for the music SDK's podcast episode model, written from its callers (not the real SDK). */
package com.deezer.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A podcast episode: {"id","title","duration","link"}.
 */
public class Episode extends PlayableEntity {

    public Episode(JSONObject json) throws JSONException {
        super(json, "link");
    }
}
