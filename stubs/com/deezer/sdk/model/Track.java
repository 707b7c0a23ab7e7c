/* Stand-in for the music SDK's track model, written from its callers (not the real SDK). */
package com.deezer.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A radio track: {"id","title","duration","preview","artist":{..},"album":{..}}.
 */
public class Track extends PlayableEntity {

    public final Artist artist;
    /** Null when the catalogue gives no album (RadioFragment checks for it). */
    public final Album album;

    public Track(JSONObject json) throws JSONException {
        super(json, "preview");
        artist = new Artist(json.getJSONObject("artist"));
        JSONObject albumJson = json.optJSONObject("album");
        album = albumJson == null ? null : new Album(albumJson);
    }

    public Artist getArtist() {
        return artist;
    }

    public Album getAlbum() {
        return album;
    }
}
