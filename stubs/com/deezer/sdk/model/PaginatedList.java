/* Stand-in for the music SDK's paged list, written from its callers (not the real SDK). */
package com.deezer.sdk.model;

import java.util.ArrayList;

/**
 * One page of a catalogue list, with the URL of the next page (null on the last page) and the
 * total size of the whole list.
 */
public class PaginatedList<T> extends ArrayList<T> {

    public final String nextUrl;
    public final int total;

    public PaginatedList(String nextUrl, int total) {
        this.nextUrl = nextUrl;
        this.total = total;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
