/*
 * Carries one detail record as a plain mutable bean. Each field is read and written only through
 * its own getter and setter, with no validation, copying or derived values.
 * MediaNumberDetailApi.queryDetail takes this object from the parsed detail response and passes it
 * unchanged to DetailDataListener.onDetailInfoSuccess, so every field holds whatever that response
 * supplied.
 */
package com.evterio.medianumber.model;

import java.util.List;

public class MediaNumberDetailInfo {

    /**
     * Exposed as get_id and set_id, with the underscore kept in the accessor names.
     */
    private String _id;
    private String companyId;
    private String fansId;
    private String thumbnail;
    private String nickname;
    private String colorfulCloudName;
    private String colorfulCloudPhone;
    private String colorfulCloudEmail;
    private String colorfulCloudIdCard;
    private String colorfulCloudBusinessLicense;
    /**
     * These int counters, like status, likeNum and contentNum below, default to 0 when never set,
     * so a stored 0 cannot be told apart from a missing value.
     */
    private int volumeOfAttention;
    private int volumeOfFollowed;
    private int status;
    private String cuserId;
    private String appCode;
    private int likeNum;
    private int contentNum;
    /**
     * ctime is kept as a String exactly as supplied, next to the separate long ctimeStamp; nothing
     * in this class keeps the two consistent.
     */
    private String ctime;
    private long ctimeStamp;
    /**
     * isDel holds text rather than a boolean and stays null until set.
     */
    private String isDel;
    private String uuserName;
    private String cuserName;
    /**
     * The getter and setter pass this list reference straight through without copying, so a
     * caller's later changes to the list show up here; it may be null.
     */
    private List<String> colorfulCloudAnnex;
    private String profiles;
    private String colorfulCloudBackGround;

    /**
     * Like every other accessor in this class, these only return or replace the field.
     */
    public String getColorfulCloudBackGround() {
        return colorfulCloudBackGround;
    }

    public void setColorfulCloudBackGround(String colorfulCloudBackGround) {
        this.colorfulCloudBackGround = colorfulCloudBackGround;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getColorfulCloudName() {
        return colorfulCloudName;
    }

    public void setColorfulCloudName(String colorfulCloudName) {
        this.colorfulCloudName = colorfulCloudName;
    }

    public String getColorfulCloudPhone() {
        return colorfulCloudPhone;
    }

    public void setColorfulCloudPhone(String colorfulCloudPhone) {
        this.colorfulCloudPhone = colorfulCloudPhone;
    }

    public String getColorfulCloudEmail() {
        return colorfulCloudEmail;
    }

    public void setColorfulCloudEmail(String colorfulCloudEmail) {
        this.colorfulCloudEmail = colorfulCloudEmail;
    }

    public String getColorfulCloudIdCard() {
        return colorfulCloudIdCard;
    }

    public void setColorfulCloudIdCard(String colorfulCloudIdCard) {
        this.colorfulCloudIdCard = colorfulCloudIdCard;
    }

    public String getColorfulCloudBusinessLicense() {
        return colorfulCloudBusinessLicense;
    }

    public void setColorfulCloudBusinessLicense(String colorfulCloudBusinessLicense) {
        this.colorfulCloudBusinessLicense = colorfulCloudBusinessLicense;
    }

    public int getVolumeOfAttention() {
        return volumeOfAttention;
    }

    public void setVolumeOfAttention(int volumeOfAttention) {
        this.volumeOfAttention = volumeOfAttention;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    public void setVolumeOfFollowed(int volumeOfFollowed) {
        this.volumeOfFollowed = volumeOfFollowed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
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

    /**
     * ctimeStamp is a long, so values beyond the int range are kept whole; it defaults to 0.
     */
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

    public String getUuserName() {
        return uuserName;
    }

    public void setUuserName(String uuserName) {
        this.uuserName = uuserName;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
    }

    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }
}
