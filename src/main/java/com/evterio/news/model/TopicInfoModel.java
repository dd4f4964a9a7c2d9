/*
 * Bean of one topic with a getter and setter per field; it only stores values and derives nothing.
 */
package com.evterio.news.model;

/**
 * One topic (special) of a module.
 */
public class TopicInfoModel {
    private String _id;
    private String name;
    private String thumbnailUrl;
    /**
     * Update time as text, never parsed here.
     */
    private String utime;
    private String cuserName;
    /**
     * Starts at 0 until set; unlike the article and video beans there is no read flag beside it.
     */
    private int viewCount;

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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
