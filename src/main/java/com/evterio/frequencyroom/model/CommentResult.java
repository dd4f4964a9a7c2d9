package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.CommentInfo;

import java.util.List;

/**
 * Envelope {code, message, data} of queryCommentsByApp: data is one page of comments.
 */
public class CommentResult {
    private int code;
    private String message;
    private List<CommentInfo> data;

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

    public List<CommentInfo> getData() {
        return data;
    }

    public void setData(List<CommentInfo> data) {
        this.data = data;
    }
}
