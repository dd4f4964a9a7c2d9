package com.evterio.ugc.model;

import com.evterio.base.business.model.CommentInfo;

import java.util.List;

/**
 * Reply of the comment query: {code, data: [comment]}.
 */
public class CommentResult {

    private int code;
    private List<CommentInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<CommentInfo> getData() {
        return data;
    }

    public void setData(List<CommentInfo> data) {
        this.data = data;
    }
}
