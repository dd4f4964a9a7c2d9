package com.evterio.news.model;

/**
 * A material (replay or warm-up video) of a live room.
 */
public class MaterialModel {
    private String thumbnail;
    private String videoPath;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
