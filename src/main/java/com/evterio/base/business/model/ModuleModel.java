/*
 * Plain holder of one module as the back end returns it, filled by the JSON parser through its
 * setters. No field is checked or defaulted, so any of them can be null.
 */
package com.evterio.base.business.model;

/**
 * A module (a radio/TV channel, a party branch...): id, name, picture, remark (a channel's stream
 * URL) and description.
 */
public class ModuleModel {

    /**
     * The leading underscore is kept in the field and in get_id/set_id, so the property name
     * matches the reply's _id.
     */
    private String _id;
    private String name;
    private String thumbnailUrl;
    private String remark;
    private String describe;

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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
