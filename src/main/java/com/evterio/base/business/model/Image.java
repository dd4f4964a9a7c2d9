/*
 * Holds one image URL of a post and makes it Parcelable so image lists can travel in Intents and
 * Bundles.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a post: its URL.
 */
public class Image implements Parcelable {

    private String iurl;

    public String getIurl() {
        return iurl;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public Image() {
    }

    /**
     * Reads back the single string writeToParcel wrote. A null iurl survives the round trip as
     * null.
     */
    protected Image(Parcel in) {
        iurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild Image objects and arrays from a Parcel.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
