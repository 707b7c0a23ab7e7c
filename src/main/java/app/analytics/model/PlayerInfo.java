/*
 * Mutable holder for the screen, session, content and source identifiers of a playback. The fields
 * are public and also reachable through getters and setters. Nothing is validated, so any field
 * may be null.
 */
package app.analytics.model;

public final class PlayerInfo {
    public String screenName;
    public String sessionId;
    public String contentId;
    public String source;

    public final String getScreenName() {
        return this.screenName;
    }

    public final void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getContentId() {
        return this.contentId;
    }

    public final void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

}
