/*
 * Holds one authority record as a plain mutable bean: each private field has a public getter and
 * setter, with no logic, checks or conversions between fields. String fields start as null, and
 * the long and int fields start as 0, until a setter runs. Accessor names mirror the field names,
 * including get_id and getStatus_zh, so any bean-style mapping that reads these accessors uses
 * those exact names.
 */
package com.evterio.seedingmaster.model;

public class AuthorityModel {
    /**
     * The underscore name is kept in both the field and its accessors get_id and set_id.
     */
    private String _id;
    private String authorityId;
    private String fansId;
    /**
     * This text status and the numeric status field are stored separately, and setting one never
     * updates the other, so code that changes a record's status must set both if both are read.
     */
    private String status_zh;
    private String authorityName;
    private String cuserName;
    private String fansName;
    private String appCode;
    private String source;
    private String type;
    private String companyId;
    private String fansPortrait;
    private String fansPhone;
    /**
     * The text time and ctimeStamp are independent copies; nothing here parses one into the other.
     */
    private String ctime;
    private String cuserId;
    /**
     * Kept as a String rather than a boolean, so callers compare its text, and it stays null until
     * set.
     */
    private String isDel;
    /**
     * Primitive, so an unset timestamp reads as 0, not null.
     */
    private long ctimeStamp;
    private int status;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public String getAuthorityName() {
        return authorityName;
    }

    public void setAuthorityName(String authorityName) {
        this.authorityName = authorityName;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFansPortrait() {
        return fansPortrait;
    }

    public void setFansPortrait(String fansPortrait) {
        this.fansPortrait = fansPortrait;
    }

    public String getFansPhone() {
        return fansPhone;
    }

    public void setFansPhone(String fansPhone) {
        this.fansPhone = fansPhone;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
