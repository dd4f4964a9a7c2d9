package com.evterio.usercenter.model;

/** Reply of queryAttentionBloggerList: {code, data: MediaNumFocusModel}. */
public class MediaNumFocusResult {
    private int code;
    private MediaNumFocusModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MediaNumFocusModel getData() {
        return data;
    }

    public void setData(MediaNumFocusModel data) {
        this.data = data;
    }
}
