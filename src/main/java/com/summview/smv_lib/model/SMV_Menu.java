/*
 * Adds to the common item fields the key of the linked menu page.
 */
package com.summview.smv_lib.model;

/**
 * A link to another menu page, named by its key.
 */
public class SMV_Menu extends SMV_Item {

    public String key;

    public void setKey(String key) {
        this.key = key;
    }
}
