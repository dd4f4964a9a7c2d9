/*
 * Bean of one feed post with a getter and setter per field; it only stores values and derives
 * nothing.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * One post of a live room's picture-and-text feed.
 */
public class ImageTextInfoModel {
    private String picTextId;
    private String portrait;
    private String name;
    /**
     * Creation time kept as text; no parsing or time zone is applied here.
     */
    private String ctime;
    private String content;
    /**
     * Pictures as bare strings with no wrapper type; null until set, so check before iterating.
     */
    private List<String> images;

    public String getPicTextId() {
        return picTextId;
    }

    public void setPicTextId(String picTextId) {
        this.picTextId = picTextId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
