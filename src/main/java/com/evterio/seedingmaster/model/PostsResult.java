package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.PostModel;

import java.util.List;

/**
 * Reply of queryPost4page: {code, data: [post]}.
 */
public class PostsResult {

    private int code;
    private List<PostModel> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<PostModel> getData() {
        return data;
    }

    public void setData(List<PostModel> data) {
        this.data = data;
    }
}
