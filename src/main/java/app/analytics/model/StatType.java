/*
 * Analytics event kinds; CompositeAnalyticsListener replays every kind except EVENT.
 */
package app.analytics.model;

public enum StatType {
    LIVE, SCREEN, VOD, EVENT, SESSION
};
