/*
 * Pairs a day's title with its programme list; the pager reads them as the page title and the
 * fragment's data.
 */
package app.model;

import java.util.ArrayList;

/**
 * One page of the programme guide: a day and its programmes. items stays null when the day has no
 * programmes, so EpgFragment shows its empty view.
 */
public class Epg {
    public String title;
    public ArrayList<EpgItem> items;

    /**
     * Keeps the given list itself, so later changes to that list show through.
     */
    public Epg(String title, ArrayList<EpgItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<EpgItem> getItems() {
        return items;
    }
}
