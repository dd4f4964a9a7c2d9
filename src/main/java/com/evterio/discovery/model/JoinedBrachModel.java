/*
 * Carries one joined record across Android component and process boundaries through Parcel.
 * writeToParcel writes nineteen values in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must always change
 * together: adding, removing or reordering a field in only one of them shifts every later read
 * onto the wrong value. Other code reads and writes fields through the plain getters and setters.
 */
package com.evterio.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JoinedBrachModel implements Parcelable {

    private String _id;
    private String authorityId;
    private String fansId;

    private String status_zh;
    private String authorityName;
    private String cuserName;
    private String fansName;

    private String appCode;
    private String source;
    private String type;//common:入驻指挥部

    private String companyId;
    private String fansPortrait;

    private String fansPhone;
    private String ctime;
    private String cuserId;

    private String isDel;
    private long ctimeStamp;

    private int status;
    /**
     * chatRoom is the one field this model has beyond AuthorityModel's set, and it is written and
     * read last in the Parcel.
     */
    private String chatRoom;

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances; without it,
     * reading a JoinedBrachModel from a Parcel or Bundle fails.
     */
    public static final Creator<JoinedBrachModel> CREATOR = new Creator<JoinedBrachModel>() {
        @Override
        public JoinedBrachModel createFromParcel(Parcel source) {
            return new JoinedBrachModel(source);
        }

        @Override
        public JoinedBrachModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them when unparceling arrays.
            return new JoinedBrachModel[size];
        }
    };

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

    public String getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(String chatRoom) {
        this.chatRoom = chatRoom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire format: each write must line up with the read at the same
        // position in the Parcel constructor.
        dest.writeString(this._id);
        dest.writeString(this.authorityId);
        dest.writeString(this.fansId);
        dest.writeString(this.status_zh);
        dest.writeString(this.authorityName);
        dest.writeString(this.cuserName);
        dest.writeString(this.fansName);
        dest.writeString(this.appCode);
        dest.writeString(this.source);
        dest.writeString(this.type);
        dest.writeString(this.companyId);
        dest.writeString(this.fansPortrait);
        dest.writeString(this.fansPhone);
        dest.writeString(this.ctime);
        dest.writeString(this.cuserId);
        dest.writeString(this.isDel);
        // The long and int are written with their own typed calls, so their reads must use
        // readLong and readInt at the matching positions, not readString.
        dest.writeLong(this.ctimeStamp);
        dest.writeInt(this.status);
        dest.writeString(this.chatRoom);
    }

    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * the default one; it leaves every field null or zero.
     */
    public JoinedBrachModel() {
    }

    /**
     * Protected so outside callers go through CREATOR rather than this constructor; a null string
     * written by writeString comes back as null from readString.
     */
    protected JoinedBrachModel(Parcel in) {
        this._id = in.readString();
        this.authorityId = in.readString();
        this.fansId = in.readString();
        this.status_zh = in.readString();
        this.authorityName = in.readString();
        this.cuserName = in.readString();
        this.fansName = in.readString();
        this.appCode = in.readString();
        this.source = in.readString();
        this.type = in.readString();
        this.companyId = in.readString();
        this.fansPortrait = in.readString();
        this.fansPhone = in.readString();
        this.ctime = in.readString();
        this.cuserId = in.readString();
        this.isDel = in.readString();
        this.ctimeStamp = in.readLong();
        this.status = in.readInt();
        this.chatRoom = in.readString();
    }
}
