package com.evterio.seedingmaster.model;

/**
 * Reply of queryAppLabelInfo: {code, data: label detail}.
 */
public class LabelDetailResult {

    private int code;
    private LabelDetailModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LabelDetailModel getData() {
        return data;
    }

    public void setData(LabelDetailModel data) {
        this.data = data;
    }
}
