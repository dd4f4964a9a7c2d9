/*
 * Holds the links and name for one video and makes it Parcelable so it can travel inside a
 * UgcModel's video list. writeToParcel writes the five strings in one order and the Parcel
 * constructor reads them in that same order, with CREATOR connecting the two for the framework.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {
    private String vh5url;// h5地址
    private String vurl;// 视频地址（默认）
    private String vpcurl;// 视频地址（PC端）
    private String vname;// 视频名称
    private String vpicurl;// 缩略图地址

    public String getVh5url() {
        return vh5url;
    }

    public void setVh5url(String vh5url) {
        this.vh5url = vh5url;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getVpcurl() {
        return vpcurl;
    }

    public void setVpcurl(String vpcurl) {
        this.vpcurl = vpcurl;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVpicurl() {
        return vpicurl;
    }

    public void setVpicurl(String vpicurl) {
        this.vpicurl = vpicurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly, because a Parcel stores values by
        // position only; a null string is written as null and read back as null.
        dest.writeString(this.vh5url);
        dest.writeString(this.vurl);
        dest.writeString(this.vpcurl);
        dest.writeString(this.vname);
        dest.writeString(this.vpicurl);
    }

    public Video() {
    }

    protected Video(Parcel in) {
        this.vh5url = in.readString();
        this.vurl = in.readString();
        this.vpcurl = in.readString();
        this.vname = in.readString();
        this.vpicurl = in.readString();
    }

    /**
     * Used by UgcModel's Parcel constructor, through createTypedArrayList, to rebuild each entry.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
