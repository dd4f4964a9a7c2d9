package com.evterio.frequencyroom.model;

/**
 * Envelope {code, message, data} of queryLiveByModuleType and of the label query.
 */
public class LiveListResult {
    private int code;
    private String message;
    private LiveListModel data;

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

    public LiveListModel getData() {
        return data;
    }

    public void setData(LiveListModel data) {
        this.data = data;
    }
}
