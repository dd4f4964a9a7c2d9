/*
 * A mutable bean that the create screen fills and IPublish reads. Two fields choose what happens,
 * and they are independent of each other: publishType picks comment or post, and type names the
 * attached media, if any. So a comment with images is publishType 1 with type IMAGES. Every field
 * starts null, 0 or false until its setter runs.
 */
package com.evterio.base.model;

import java.util.List;

/**
 * What the create screen hands to IPublish: the text, the picked media and where it goes.
 */
public class PublishInfo {

    /**
     * The kind of media attached; null when there is none.
     */
    public enum PublishType {
        VIDEO, IMAGES
    }

    private String title;
    private String imgPath;
    private String content;
    private String contentHtml;
    /** Word-type code of a UGC report; empty for posts and comments. */
    private String src;
    private String commentType;
    private String id;
    private String parentId;
    private String userId;
    private String isCache;
    /** 1 publishes a comment, any other value a post. */
    private int publishType;
    /**
     * Leaving this null means no media; the int field publishType is still read separately.
     */
    private PublishType type;
    private String videoLocalPath;
    /** Local paths of every picked item. */
    private List<String> source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsCache() {
        return isCache;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public int getPublishType() {
        return publishType;
    }

    /**
     * An info whose setPublishType never ran holds 0, so it publishes a post.
     */
    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public PublishType getType() {
        return type;
    }

    public void setType(PublishType type) {
        this.type = type;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    /**
     * Null until setSource runs. It is never an empty list by default.
     */
    public List<String> getSource() {
        return source;
    }

    /**
     * The caller's list is stored itself, not copied, so later changes to it show through
     * getSource().
     */
    public void setSource(List<String> source) {
        this.source = source;
    }
}
