/*
 * Adds to the common item fields one flag telling whether the channel has video.
 */
package com.summview.smv_lib.model;

/**
 * A live channel of a page; its id is the stream id.
 */
public class SMV_Live extends SMV_Item {

    public boolean hasVideo;

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }
}
