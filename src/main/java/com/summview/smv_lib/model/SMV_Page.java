/*
 * Collects what a page parse yields: the entries in list order, the page type, an optional title
 * and a Header whose fields are all strings. Both the list and the header are created with the
 * object, so an abandoned or empty parse still hands back an empty list and a blank header.
 */
package com.summview.smv_lib.model;

import app.page.PageType;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed page: its items, type, title and header. A fresh page has an empty item list and an
 * empty header.
 */
public class SMV_Page {

    public List<SMV_Item> itemList = new ArrayList<>();
    public PageType type;
    public String title;
    public Header header = new Header();

    public List<SMV_Item> getItemList() {
        return itemList;
    }

    /**
     * Stores the given list itself, replacing the one created with the page.
     */
    public void setItemList(List<SMV_Item> itemList) {
        this.itemList = itemList;
    }

    public void setType(PageType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Header getHeader() {
        return header;
    }

    /**
     * The page's "header" object; every value is kept as text.
     */
    public static class Header {
        /**
         * Numbers arrive as text too: an episode_count of 12 is held as "12".
         */
        public String title;
        public String synopsis;
        public String episodeCount;
        public String duration;
        public String creators;
        public String stars;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public void setEpisodeCount(String episodeCount) {
            this.episodeCount = episodeCount;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setCreators(String creators) {
            this.creators = creators;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }
    }
}
