/*
 * Carries one followed account's profile, counters and metadata as a mutable bean: every private
 * field has a getter and setter pair that reads or writes it directly, with no checks, conversion
 * or derived values. Numeric fields start at zero and reference fields at null until set, and only
 * isFocus starts at true. No method depends on another, so setters may be called in any order.
 */
package com.evterio.usercenter.model;

import java.util.List;

public class MediaNumFocusInfo {
    /**
     * Accessors are get_id/set_id, so an accessor-based mapper sees the property as "_id", the
     * same name as the field.
     */
    private String _id;
    /**
     * Reads zero both when never set and when set to zero; the class cannot tell these two cases
     * apart.
     */
    private int status;
    private String colorfulCloudIdCard;
    private String colorfulCloudName;
    /**
     * Stored exactly as given; no code here adds to or subtracts from it, and nothing links it to
     * volumeOfAttention.
     */
    private int volumeOfFollowed;
    private String fansId;
    /**
     * Accessors are isFocus()/setFocus(), so JavaBeans introspection sees a property named "focus"
     * while the field is "isFocus". Renaming either side changes which name an accessor-based
     * mapper uses. Defaults to true, as every entry of the focus list is followed.
     */
    private boolean isFocus=true;
    private String colorfulCloudBusinessLicense;
    private String colorfulCloudEmail;
    private int volumeOfAttention;
    private String thumbnail;
    private String nickname;
    private String companyId;
    private String colorfulCloudPhone;
    private String cuserId;
    private String appCode;
    /**
     * Kept apart from ctimeStamp; setting one never updates the other, so they agree only if
     * callers set both from the same time.
     */
    private String ctime;
    private long ctimeStamp;
    /**
     * A String, not a boolean, so any text or null is accepted; no method here interprets its
     * value.
     */
    private String isDel;
    /**
     * Typed Object, so whatever value is set is held as-is; a caller must check its runtime type
     * before casting.
     */
    private Object uuserName;
    private Object cuserName;
    /**
     * Like the other int counters, an unset value reads as 0.
     */
    private int contentNum;
    private int likeNum;
    /**
     * Null until setColorfulCloudAnnex is called.
     */
    private List<String> colorfulCloudAnnex;

    public boolean isFocus() {
        return isFocus;
    }

    /**
     * The only way to change isFocus after construction; nothing here sets it back to true.
     */
    public void setFocus(boolean focus) {
        isFocus = focus;
    }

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

    public Object getUuserName() {
        return uuserName;
    }

    public void setUuserName(Object uuserName) {
        this.uuserName = uuserName;
    }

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

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's list as well.
     */
    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getColorfulCloudAnnex.
     */
    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
    }
}
