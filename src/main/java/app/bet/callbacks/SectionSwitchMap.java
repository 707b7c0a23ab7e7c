/*
 * Lookup table from MainTab ordinals to case numbers 1 to 6, for a switch over the six listed
 * tabs. Any other tab keeps the array default 0.
 */
package app.bet.callbacks;

import app.model.MainTab;

// Maps MainTab ordinals to switch case indices.
public class SectionSwitchMap {
    public static final int[] MAIN_TAB = new int[MainTab.values().length];

    static {
        // Each constant has its own try, so a NoSuchFieldError for one tab leaves only its slot at
        // 0 while the rest still fill.
        try {
            MAIN_TAB[MainTab.VIDEOS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIN_TAB[MainTab.LIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIN_TAB[MainTab.EPG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIN_TAB[MainTab.RADIO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIN_TAB[MainTab.CONTACT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            MAIN_TAB[MainTab.INFOS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
