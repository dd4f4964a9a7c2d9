/*
 * Mutable data holder whose fields are set and read only through matching getter and setter pairs;
 * nothing here validates, converts or links one field to another, so any consistency between
 * related fields is up to the caller.
 */
package com.evterio.discovery.model;

/**
 * Unlike JoinedBrachModel it is not Parcelable and has no chatRoom field, so an instance cannot be
 * passed through a Parcel as it stands.
 */
public class AuthorityModel {

    private String _id;
    /**
     * 党建品牌Id
     */
    private String authorityId;
    /**
     * 粉丝id
     */
    private String fansId;
    /**
     * 入驻审核转态1通过-1拒绝，2待审核
     */
    private String status_zh;

    /**
     * 党建品牌名称
     */
    private String authorityName;
    /**
     * 用户名称
     */
    private String cuserName;
    /**
     * 粉丝姓名
     */
    private String fansName;
    /**
     * 用户属于那个APP的
     */
    private String appCode;
    /**
     * 用户来源(0:电脑,1:ios,2:Android,3:wap,4:weixin)
     */
    private String source;
    /**
     * 入驻的模块类型
     */
    private String type;
    /**
     * 企业或者公司id
     */
    private String companyId;
    /**
     * 粉丝头像地址
     */
    private String fansPortrait;
    /**
     * 粉丝手机号
     */
    private String fansPhone;
    /**
     * 时间
     */
    private String ctime;
    /**
     * 创建人id
     */
    private String cuserId;
    /**
     * 是否删除
     */
    private String isDel;
    /**
     * 创建日期 时间戳MS
     */
    private long ctimeStamp;

    /**
     * 1审核通过 -1 审核不通过 2 待审核
     */
    private int status;

    /**
     * Accessor names keep the field spelling, underscore included, so code that maps properties by
     * getter and setter name sees the key _id.
     */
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

    /**
     * The text status is stored apart from the numeric status below; setting either leaves the
     * other unchanged, so callers must update both together.
     */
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

    /**
     * ctime is a free-form string and is not derived from ctimeStamp, nor the other way round; the
     * two can disagree if only one is set.
     */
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

    /**
     * Being a primitive, this returns 0 when no timestamp was ever set, rather than null.
     */
    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    /**
     * Returns 0 when never set, a value distinct from each status code listed in the field
     * comment, so an unset record cannot be mistaken for one of them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
