/*
 * Holds a media account's profile as a plain mutable bean: identity and contact fields, counters
 * for followers, content and likes, and a list of annex entries. Every accessor only reads or
 * replaces one field, with no validation. Counters start at 0 and text or list fields start as
 * null until set.
 */
package com.evterio.news.model;

import java.util.List;

public class MediaNumInfo {

    private String _id;
    /**
     * uuserName and cuserName are typed Object, so the setters accept any object and callers must
     * check the runtime type before treating them as text.
     */
    private Object uuserName;
    private Object cuserName;
    private String nickname;
    /**
     * status is an int with no range check, and this class gives its values no meaning.
     */
    private int status;
    private String appCode;
    private String cuserId;
    private String colorfulCloudPhone;
    private String colorfulCloudBusinessLicense;
    private String companyId;
    private String colorfulCloudName;
    private String thumbnail;
    /**
     * volumeOfFollowed and volumeOfAttention are separate int counters. This class neither
     * increments them nor relates them to each other.
     */
    private int volumeOfFollowed;
    /**
     * ctime and ctimeStamp are stored independently; setting one leaves the other unchanged.
     */
    private String ctime;
    private int contentNum;
    private int volumeOfAttention;
    private String colorfulCloudIdCard;
    /**
     * isDel is text, not a boolean, and it is null when never set.
     */
    private String isDel;
    private long ctimeStamp;
    private String colorfulCloudEmail;
    private int likeNum;
    private String fansId;
    /**
     * colorfulCloudAnnex is stored and returned as the same list object, without copying.
     */
    private List<String> colorfulCloudAnnex;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getColorfulCloudIdCard() {
        return colorfulCloudIdCard;
    }

    public void setColorfulCloudIdCard(String colorfulCloudIdCard) {
        this.colorfulCloudIdCard = colorfulCloudIdCard;
    }

    public String getColorfulCloudName() {
        return colorfulCloudName;
    }

    public void setColorfulCloudName(String colorfulCloudName) {
        this.colorfulCloudName = colorfulCloudName;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    public void setVolumeOfFollowed(int volumeOfFollowed) {
        this.volumeOfFollowed = volumeOfFollowed;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public String getColorfulCloudBusinessLicense() {
        return colorfulCloudBusinessLicense;
    }

    public void setColorfulCloudBusinessLicense(String colorfulCloudBusinessLicense) {
        this.colorfulCloudBusinessLicense = colorfulCloudBusinessLicense;
    }

    public String getColorfulCloudEmail() {
        return colorfulCloudEmail;
    }

    public void setColorfulCloudEmail(String colorfulCloudEmail) {
        this.colorfulCloudEmail = colorfulCloudEmail;
    }

    public int getVolumeOfAttention() {
        return volumeOfAttention;
    }

    public void setVolumeOfAttention(int volumeOfAttention) {
        this.volumeOfAttention = volumeOfAttention;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getColorfulCloudPhone() {
        return colorfulCloudPhone;
    }

    public void setColorfulCloudPhone(String colorfulCloudPhone) {
        this.colorfulCloudPhone = colorfulCloudPhone;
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

    /**
     * Returns Object, so a caller that wants text should test with instanceof before casting; a
     * plain cast throws ClassCastException on any other type.
     */
    public Object getUuserName() {
        return uuserName;
    }

    public void setUuserName(Object uuserName) {
        this.uuserName = uuserName;
    }

    /**
     * Same Object typing as getUuserName: the value may be null or of any type the setter
     * received.
     */
    public Object getCuserName() {
        return cuserName;
    }

    public void setCuserName(Object cuserName) {
        this.cuserName = cuserName;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
    }

    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
    }
}
