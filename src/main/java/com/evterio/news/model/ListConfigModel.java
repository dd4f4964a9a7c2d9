package com.evterio.news.model;

/**
 * One module of a channel page: its id, its type name (e.g. "轮播图") and its source.
 * pNo is the next page to ask for, and position the module's index, both set locally.
 */
public class ListConfigModel {
    private String _id;
    private String type;
    private String src;
    private int pNo = 1;
    private int position;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getpNo() {
        return pNo;
    }

    public void setpNo(int pNo) {
        this.pNo = pNo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
