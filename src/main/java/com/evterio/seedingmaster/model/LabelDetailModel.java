/*
 * Holds the details of one label as a plain mutable bean, with a getter and setter per field and
 * no behaviour of its own. Reference fields default to null and numeric ones to 0, and setters
 * accept any value, including negatives, without checks. Some values come in paired text and
 * numeric forms, such as status and status_zh, or ctime and ctimeStamp, and nothing here keeps the
 * two in step.
 */
package com.evterio.seedingmaster.model;

public class LabelDetailModel{

    private String _id;
    private String name;
    /**
     * Numeric status; its text form status_zh is a separate field, so changing one leaves the
     * other stale unless both are set.
     */
    private int status;
    private String thumbnailUrl;
    private String remark;
    private String type;
    private String describe;
    private String outerUrl;
    /**
     * Unlike status, this status is held as a String.
     */
    private String outerStatus;
    private String authority;
    /**
     * String flags such as isCache and isDel are read by comparing text, not as booleans.
     */
    private String isCache;
    private String userName;
    private String status_zh;
    private String cuserId;
    private String companyId;
    private String appCode;
    private String ctime;
    /**
     * Separate from the ctime string; nothing converts between them, and an unset value reads as
     * 0.
     */
    private long ctimeStamp;
    private String isDel;
    private String cuserName;
    /**
     * Held as a long, so values beyond the int range fit here, while the count fields below are
     * plain int.
     */
    private long order;
    /**
     * The counters are stored as int, so values above 2,147,483,647 cannot be held, and nothing
     * stops a setter from storing a negative count.
     */
    private int supportNum;
    private int befollowNum;
    private int postNum;

    /**
     * Accessor names follow the field names exactly, including get_id, so bean-based mapping sees
     * the property under those names.
     */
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getOuterStatus() {
        return outerStatus;
    }

    public void setOuterStatus(String outerStatus) {
        this.outerStatus = outerStatus;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getIsCache() {
        return isCache;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public int getBefollowNum() {
        return befollowNum;
    }

    public void setBefollowNum(int befollowNum) {
        this.befollowNum = befollowNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }
}
