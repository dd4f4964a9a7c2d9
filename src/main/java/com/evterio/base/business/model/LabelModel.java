/*
 * Data model for a label record that can be passed through Android Parcels. Getters and setters
 * store values without checks. writeToParcel writes all 18 fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * three TYPE_SERVICE constants are the int codes 1, 2 and 3, alongside the int field
 * business_type.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelModel implements Parcelable {
    /**
     * Three distinct codes; setBusiness_type takes any int and does not check it against them.
     */
    public static final int TYPE_SERVICE_BAOLIAO = 1;//报料
    public static final int TYPE_SERVICE_ERSHOU = 2;//二手
    public static final int TYPE_SERVICE_LUKUANG = 3;//路况

    private String _id;
    /**
     * order and ctimeStamp are the only long fields, parcelled with writeLong and readLong.
     */
    private long order;
    private long ctimeStamp;
    private String companyId;
    private String appCode;
    private String moduleType;
    private String ctime;
    private String moduleId;
    private String labelId;
    private String labelUrl;
    private String labelType;
    private String cuserId;
    private String isDel;
    private int status;
    private String status_zh;
    private String moduleName;
    private String labelName;
    /**
     * Parcelled last, after status, as the final readInt in the constructor.
     */
    private int business_type;

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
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

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of the given size with every slot
     * null.
     */
    public static final Creator<LabelModel> CREATOR = new Creator<LabelModel>() {
        @Override
        public LabelModel createFromParcel(Parcel source) {
            return new LabelModel(source);
        }

        @Override
        public LabelModel[] newArray(int size) {
            return new LabelModel[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 10 strings, 2 longs, 4 strings, then 2 ints. A Parcel stores no field names, so the
     * constructor must read the same types in the same order, and a new field has to be added at
     * matching positions in both. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.labelType);
        dest.writeString(this.labelUrl);
        dest.writeString(this.moduleType);
        dest.writeString(this.cuserId);
        dest.writeString(this._id);
        dest.writeString(this.isDel);
        dest.writeString(this.moduleId);
        dest.writeString(this.appCode);
        dest.writeString(this.moduleName);
        dest.writeString(this.ctime);
        // ctimeStamp is written before order and read back in that order; swapping one side only
        // would silently exchange the two longs.
        dest.writeLong(this.ctimeStamp);
        dest.writeLong(this.order);
        dest.writeString(this.labelId);
        dest.writeString(this.labelName);
        dest.writeString(this.status_zh);
        dest.writeString(this.companyId);
        // status is written as an int, so it must also be read at the same position with readInt.
        dest.writeInt(this.status);
        dest.writeInt(this.business_type);
    }

    /**
     * Leaves every String null and every number 0 until setters run.
     */
    public LabelModel() {
    }

    /**
     * Reads in writeToParcel's exact order. Each read takes whatever value sits at the current
     * position, so reading labelUrl before labelType would swap the two strings.
     */
    protected LabelModel(Parcel in) {
        this.labelType = in.readString();
        this.labelUrl = in.readString();
        this.moduleType = in.readString();
        this.cuserId = in.readString();
        this._id = in.readString();
        this.isDel = in.readString();
        this.moduleId = in.readString();
        this.appCode = in.readString();
        this.moduleName = in.readString();
        this.ctime = in.readString();
        this.ctimeStamp = in.readLong();
        this.order = in.readLong();
        this.labelId = in.readString();
        this.labelName = in.readString();
        this.status_zh = in.readString();
        this.companyId = in.readString();
        this.status = in.readInt();
        this.business_type = in.readInt();
    }
}
