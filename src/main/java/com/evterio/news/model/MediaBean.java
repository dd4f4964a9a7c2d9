/*
 * Two-field bean with a display name and a picture address for one grid cell; both are null until
 * set.
 */
package com.evterio.news.model;

/**
 * A media account cell of the media grid.
 */
public class MediaBean {
    private String name;
    private String thumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
