package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;

/**
 * Reply of queryPostByPostId: {code, data: post}.
 */
public class PostResult {
    private int code;
    private PostModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PostModel getData() {
        return data;
    }

    public void setData(PostModel data) {
        this.data = data;
    }
}
