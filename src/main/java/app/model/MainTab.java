package app.model;

/**
 * Sections of the main screen, one button each; SectionSwitchMap maps them to switch cases.
 */
public enum MainTab {VIDEOS, LIVE, EPG, RADIO, CONTACT, INFOS}
