/*
 * Page kinds; SmvPageParser maps menu, serie and news-list, never SEASONS.
 */
package app.page;

public enum PageType {MENU, NEWS, SERIE , SEASONS};
