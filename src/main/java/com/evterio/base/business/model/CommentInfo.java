/*
 * Plain data holder for one comment record: private fields with getter and setter pairs, and no
 * logic, validation or copying. Some values exist in two forms stored independently: ctime as a
 * String beside ctime_Long as a long, and status as an int beside status_zh as a String. Setting
 * one never updates the other. Unset strings and the images list stay null, and numbers stay 0.
 */
package com.evterio.base.business.model;

import java.util.List;

public class CommentInfo {

    /**
     * Defaults to 0 when never set, so a 0 here cannot be told apart from a value that was never
     * supplied.
     */
    private int status;
    private String doCommentId;
    private String identity;
    /**
     * subordinateNum and subordinateQualifiedNum are independent ints; nothing here checks one
     * against the other.
     */
    private int subordinateNum;
    private String ptype;
    private String pid;
    /**
     * Held as a String rather than a boolean; no code here parses it.
     */
    private String isCache;
    private String status_zh;
    private int subordinateQualifiedNum;
    private String stype;
    private String doCommentName;
    private String beCommentedName;
    private String appCode;
    private String sid;
    private String doCommentPortrait;
    /**
     * Nothing in this class keeps it in step with ctime_Long; each has its own setter.
     */
    private String ctime;
    private String userId;
    private String companyId;
    private String beCommentedId;
    private String content;
    private String _id;
    /**
     * Numeric time value, set only through setCtime_Long and 0 until then.
     */
    private long ctime_Long;
    /**
     * Held by reference: setImages stores the caller's list and getImages returns that same list,
     * so changes made through either are shared.
     */
    private List<String> images;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getSubordinateNum() {
        return subordinateNum;
    }

    public void setSubordinateNum(int subordinateNum) {
        this.subordinateNum = subordinateNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBeCommentedId() {
        return beCommentedId;
    }

    public void setBeCommentedId(String beCommentedId) {
        this.beCommentedId = beCommentedId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public void setBeCommentedName(String beCommentedName) {
        this.beCommentedName = beCommentedName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDoCommentPortrait() {
        return doCommentPortrait;
    }

    public void setDoCommentPortrait(String doCommentPortrait) {
        this.doCommentPortrait = doCommentPortrait;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Declared below its accessors; field position has no effect in Java. It is a value separate
     * from doCommentId and beCommentedId.
     */
    private String commentId;

    public String getDoCommentId() {
        return doCommentId;
    }

    public void setDoCommentId(String doCommentId) {
        this.doCommentId = doCommentId;
    }

    public String getIsCache() {
        return isCache;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public int getSubordinateQualifiedNum() {
        return subordinateQualifiedNum;
    }

    public void setSubordinateQualifiedNum(int subordinateQualifiedNum) {
        this.subordinateQualifiedNum = subordinateQualifiedNum;
    }

    public String getDoCommentName() {
        return doCommentName;
    }

    public void setDoCommentName(String doCommentName) {
        this.doCommentName = doCommentName;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Returns null for a record whose content was never set, so callers that display it must
     * handle null.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCtime_Long() {
        return ctime_Long;
    }

    public void setCtime_Long(long ctime_Long) {
        this.ctime_Long = ctime_Long;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
