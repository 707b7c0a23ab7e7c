/*
 * Holds one page entry as public fields with plain getters and setters; SMV_Live, SMV_Menu,
 * SMV_Vod and SMV_WebPage extend it, and type records which kind an entry is.
 */
package com.summview.smv_lib.model;

import app.page.ItemType;

/**
 * One entry of a page, as SmvPageParser builds it from an element and its "cell".
 */
public class SMV_Item {

    public String id;
    public String title;
    public String imageUrl;
    /**
     * Has a setter but no getter, so readers use the field directly.
     */
    public String description;
    public ItemType type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }
}
