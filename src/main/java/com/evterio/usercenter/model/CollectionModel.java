package com.evterio.usercenter.model;

/**
 * One entry of queryCollectionList: a collected article or live room (beFollowedType
 * "collection"), or a followed master ("fans"). focus is the row's follow state, kept locally;
 * it starts true, as every row of the follow list is followed.
 */
public class CollectionModel {
    private String type;
    private String isNew;
    private String source;
    private String beFollowedId;
    private String beFollowedName;
    private String thumbnail;
    private String author;
    private String ctime;
    private boolean focus = true;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBeFollowedId() {
        return beFollowedId;
    }

    public void setBeFollowedId(String beFollowedId) {
        this.beFollowedId = beFollowedId;
    }

    public String getBeFollowedName() {
        return beFollowedName;
    }

    public void setBeFollowedName(String beFollowedName) {
        this.beFollowedName = beFollowedName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
