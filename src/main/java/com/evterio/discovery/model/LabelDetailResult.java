package com.evterio.discovery.model;

/**
 * Reply of queryAppLabelById: {code, message, data: label detail}.
 */
public class LabelDetailResult {
    private int code;
    private String message;
    private LabelDetailModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LabelDetailModel getData() {
        return data;
    }

    public void setData(LabelDetailModel data) {
        this.data = data;
    }
}
