/*
 * Carries one analytics event and turns it into the key/value parameters of a statistics call. The
 * type field decides which other field counts: SCREEN reads screenName, VOD and LIVE read
 * playerInfo, and getParams never reads data.
 */
package app.analytics.model;

import java.util.HashMap;

/**
 * One analytics event: a screen (screenName), a video (playerInfo) or a session (data). Fields are
 * public and also have getters and setters, so both paths change the same value.
 */
public final class AnalyticsEvent {
    public String screenName;
    public StatType type;
    public PlayerInfo playerInfo;
    public HashMap<String, String> data;

    public final String getScreenName() {
        return this.screenName;
    }

    public final void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public final StatType getType() {
        return this.type;
    }

    public final void setType(StatType type) {
        this.type = type;
    }

    public final PlayerInfo getPlayerInfo() {
        return this.playerInfo;
    }

    public final void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public final HashMap<String, String> getData() {
        return this.data;
    }

    public final void setData(HashMap<String, String> data) {
        this.data = data;
    }

    /**
     * Returns screenName, the same value as getScreenName.
     */
    public final String getName() {
        return this.screenName;
    }

    /**
     * The stats parameters of a screen or video event; "type" names the statistic URL path. Other
     * kinds have none and give null.
     */
    public final HashMap<String, String> getParams() {
        // A new map is built on each call, so a caller may change it without touching the event.
        HashMap<String, String> params = new HashMap<>();
        if (type == StatType.SCREEN) {
            params.put("type", "screen");
            params.put("name", screenName);
        } else if (type == StatType.VOD || type == StatType.LIVE) {
            params.put("type", type == StatType.VOD ? "vod" : "live");
            // VOD and LIVE need playerInfo set: action takes its screen name, id takes its content
            // id and title takes its source.
            params.put("action", playerInfo.getScreenName());
            params.put("id", playerInfo.getContentId());
            params.put("title", playerInfo.getSource());
        } else {
            // Any other type, null included, gives null rather than an empty map.
            return null;
        }
        return params;
    }
}
