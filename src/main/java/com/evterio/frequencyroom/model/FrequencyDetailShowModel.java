package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.PostModel;

/**
 * One row of the post detail: type 0 is the post header (postModel), type 1 a comment (commentInfo).
 */
public class FrequencyDetailShowModel {
    private int type;
    private PostModel postModel;
    private CommentInfo commentInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PostModel getPostModel() {
        return postModel;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }
}
