/*
 * Holds one audio clip of a post, its URL and name, and makes it Parcelable so it can travel in
 * Intents and Bundles.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio clip of a post: its URL and name.
 */
public class Audio implements Parcelable {

    private String aurl;
    private String aname;

    public String getAurl() {
        return aurl;
    }

    public void setAurl(String aurl) {
        this.aurl = aurl;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public Audio() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, aurl then aname. Changing one order
     * without the other swaps the two values.
     */
    protected Audio(Parcel in) {
        aurl = in.readString();
        aname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aurl);
        dest.writeString(aname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds an Audio from a Parcel through this field, which must be public, static and
     * named CREATOR.
     */
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };
}
