package com.evterio.medianumber.model;

/**
 * Envelope {code, message, data} of getContentOfficial4Page.
 */
public class MediaNumPublishListResult {
    private int code;
    private String message;
    private MediaNumPublishListModel data;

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

    public MediaNumPublishListModel getData() {
        return data;
    }

    public void setData(MediaNumPublishListModel data) {
        this.data = data;
    }
}
