package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;

import java.util.ArrayList;

/**
 * Reply of queryPost4page for the road-condition list: {code, data: [post]}.
 */
public class PostsResult {
    private int code;
    private ArrayList<PostModel> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<PostModel> getData() {
        return data;
    }

    public void setData(ArrayList<PostModel> data) {
        this.data = data;
    }
}
