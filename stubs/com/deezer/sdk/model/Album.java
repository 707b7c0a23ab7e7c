/* Stand-in for the music SDK's album model, written from its callers (not the real SDK). */
package com.deezer.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Album {

    public final String title;
    /** The catalogue's "cover" URL. */
    public final String imageUrl;

    public Album(JSONObject json) throws JSONException {
        title = json.getString("title");
        imageUrl = json.getString("cover");
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
