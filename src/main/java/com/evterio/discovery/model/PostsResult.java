package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;

import java.util.ArrayList;

/**
 * Reply of queryPost4page for the road-condition list: {code, message, data: [post]}.
 */
public class PostsResult {
    private int code;
    private String message;
    private ArrayList<PostModel> data;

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

    public ArrayList<PostModel> getData() {
        return data;
    }

    public void setData(ArrayList<PostModel> data) {
        this.data = data;
    }
}
