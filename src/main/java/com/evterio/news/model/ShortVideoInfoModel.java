/*
 * Bean for one playable item with nested VideosBean and AudiosBean wrappers for its addresses; it
 * stores values without checks, the local flags start false and the count at 0.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A short video or an audio item. viewCount, scan and playing are set locally.
 */
public class ShortVideoInfoModel {
    /**
     * Separate from docid; nothing here ties one id to the other.
     */
    private String _id;
    private String docid;
    private String title;
    private String thumbnail;
    private String source;
    /**
     * Kept as text and never parsed here.
     */
    private String pushTime;
    private String isNew;
    /**
     * Null until set; each entry carries one vh5url. An item may have videos, audios, both or
     * neither.
     */
    private List<VideosBean> videos;
    private List<AudiosBean> audios;
    private int viewCount;
    private boolean scan;
    /**
     * False until set; nothing here clears the flag on other items, so keeping a single item
     * marked as playing is up to the caller.
     */
    private boolean playing;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public List<AudiosBean> getAudios() {
        return audios;
    }

    public void setAudios(List<AudiosBean> audios) {
        this.audios = audios;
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

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Same shape as MediaNumPublishItemModel.VideosBean but a separate type, so one cannot stand
     * in for the other.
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

    /**
     * Wraps one audio address in ah5url, null until set.
     */
    public static class AudiosBean {
        private String ah5url;

        public String getAh5url() {
            return ah5url;
        }

        public void setAh5url(String ah5url) {
            this.ah5url = ah5url;
        }
    }
}
