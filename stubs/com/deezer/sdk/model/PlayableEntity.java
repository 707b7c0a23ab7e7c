/* Stand-in for the music SDK's playable item (track or episode), written from its callers (not the real SDK). */
package com.deezer.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Something the player can play: its id, title, duration and the URL of its audio.
 */
public abstract class PlayableEntity {

    public final long id;
    public final String title;
    /** Length in seconds, as the catalogue gives it. */
    public final int duration;
    /** The audio to play (a track's "preview", an episode's "link"). */
    public final String url;

    public PlayableEntity(JSONObject json, String urlKey) throws JSONException {
        id = json.getLong("id");
        title = json.getString("title");
        duration = json.getInt("duration");
        url = json.getString(urlKey);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
