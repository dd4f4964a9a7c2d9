package com.evterio.medianumber.model;

/**
 * Envelope {code, message, data} of queryColorfulFansStatus.
 */
public class MediaNumberDetailResult {
    private int code;
    private String message;
    private MediaNumberDetailInfo data;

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

    public MediaNumberDetailInfo getData() {
        return data;
    }

    public void setData(MediaNumberDetailInfo data) {
        this.data = data;
    }
}
