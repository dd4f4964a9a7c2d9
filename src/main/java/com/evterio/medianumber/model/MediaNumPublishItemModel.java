package com.evterio.medianumber.model;

import java.util.List;

/**
 * One published item of a media account (getContentOfficial4Page results). type, viewCount and
 * scan are filled on the client: the list api marks the type and the view count, the row the read
 * state.
 */
public class MediaNumPublishItemModel {
    private String docid;
    private String thumbnail;
    private String title;
    private String author;
    private String isNew;
    private String pushtime;
    private List<VideosBean> videos;
    private String type;
    private int viewCount;
    private boolean scan;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public boolean isScan() {
        return scan;
    }

    public void setScan(boolean scan) {
        this.scan = scan;
    }

    /**
     * One video of an item; vh5url is the address the list player plays.
     */
    public static class VideosBean {
        private String vh5url;

        public String getVh5url() {
            return vh5url;
        }

        public void setVh5url(String vh5url) {
            this.vh5url = vh5url;
        }
    }
}
