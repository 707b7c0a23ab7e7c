/*
 * Adds video fields to the common item and writes the whole item to a Parcel and back, so SMV_Vod
 * objects can pass between Android components. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, since a Parcel keeps no field names.
 */
package com.summview.smv_lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.page.ItemType;

/**
 * A video of a page. Parcelable, so a playlist of them travels in an Intent.
 */
public class SMV_Vod extends SMV_Item implements Parcelable {

    public String skey;
    public boolean hasVideo;
    public String url;
    public String videoTitle;

    public SMV_Vod() {
    }

    public SMV_Vod(Parcel in) {
        id = in.readString();
        skey = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false.
        hasVideo = in.readByte() != 0;
        url = in.readString();
        videoTitle = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        description = in.readString();
        String typeName = in.readString();
        // The enum goes by name; null stays null, and a name with no matching ItemType constant
        // makes valueOf throw IllegalArgumentException.
        type = typeName == null ? null : ItemType.valueOf(typeName);
    }

    public static final Parcelable.Creator<SMV_Vod> CREATOR = new Parcelable.Creator<SMV_Vod>() {
        @Override
        public SMV_Vod createFromParcel(Parcel in) {
            return new SMV_Vod(in);
        }

        @Override
        public SMV_Vod[] newArray(int size) {
            return new SMV_Vod[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: the written content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(skey);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeString(url);
        dest.writeString(videoTitle);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(description);
        // Mirrors the read side: only the constant's name is written, or null.
        dest.writeString(type == null ? null : type.name());
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
