/*
 * Holds one news column as the tab bar needs it and makes it Parcelable so it can be passed
 * between screens. The accessors are plain, with no checks or defaults. The parcel form is five
 * strings followed by the position int.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news column (tab): its id, name, type ("page", a site link, "outerUrl"...), the page or URL it
 * shows, and its place among the tabs.
 */
public class ChannelItem implements Parcelable {

    /**
     * The leading underscore is kept in the field and in get_id/set_id, so the JSON property name
     * matches the reply's _id.
     */
    private String _id;
    private String name;
    private String type;
    private String pageId;
    private String outerUrl;
    private int position;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ChannelItem() {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order: _id, name, type, pageId,
     * outerUrl, then position. A field added on one side only shifts every later value into the
     * wrong field.
     */
    protected ChannelItem(Parcel in) {
        _id = in.readString();
        name = in.readString();
        type = in.readString();
        pageId = in.readString();
        outerUrl = in.readString();
        // position is a primitive int, so it is always present and is 0 when never set.
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(pageId);
        dest.writeString(outerUrl);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a ChannelItem from a Parcel, for example an item list in a Bundle, through
     * this public static CREATOR.
     */
    public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel in) {
            return new ChannelItem(in);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };
}
