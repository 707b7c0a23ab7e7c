/*
 * Adds to the common item fields the base URL and body of a web page entry, both kept as given.
 */
package com.summview.smv_lib.model;

/**
 * A web page entry: its base URL and its body.
 */
public class SMV_WebPage extends SMV_Item {

    public String baseUrl;
    public String body;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
