/*
 * Mutable bean with a getter and setter per field and a nested Image type for its pictures;
 * nothing is validated or derived, so each value is exactly what was last set, and unset fields
 * keep Java defaults.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * One article of a module, a search or a topic. src, viewCount and scan are set locally.
 */
public class ArticleModel {
    /**
     * No uniqueness or format check is made on the id.
     */
    private String docid;
    private String title;
    private String thumbnail;
    private String source;
    private String author;
    /**
     * Stored as text and never parsed here, so any time format passes through unchanged.
     */
    private String pushTime;
    /**
     * A string rather than a boolean, so callers must compare its text.
     */
    private String isNew;
    private String srclink;
    private String contentType;
    /**
     * Null until set; callers must check before iterating, and it may hold several entries of any
     * itype.
     */
    private List<Image> images;
    private String src;
    /**
     * Starts at 0; an int, so counts above 2147483647 overflow.
     */
    private int viewCount;
    private boolean scan;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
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
     * An image of the article; itype "1" marks a thumbnail.
     */
    public static class Image {
        private String iurl;
        /**
         * Kept as text, so the thumbnail test is a string comparison with "1".
         */
        private String itype;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }
    }
}
