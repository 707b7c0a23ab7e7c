/*
 * Page item kinds, set by SmvPageParser from each element's type.
 */
package app.page;

public enum ItemType {LIVE, MENU , VOD, WEBPAGE};
