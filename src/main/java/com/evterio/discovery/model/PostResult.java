package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;

/**
 * Reply of queryPostByPostId: {code, message, data: post}.
 */
public class PostResult {
    private int code;
    private String message;
    private PostModel data;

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

    public PostModel getData() {
        return data;
    }

    public void setData(PostModel data) {
        this.data = data;
    }
}
