package com.evterio.frequencyroom.model;

/**
 * Envelope {code, message, data} of queryAppModule4page.
 */
public class ModuleListResult {
    private int code;
    private String message;
    private ModuleListModel data;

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

    public ModuleListModel getData() {
        return data;
    }

    public void setData(ModuleListModel data) {
        this.data = data;
    }
}
