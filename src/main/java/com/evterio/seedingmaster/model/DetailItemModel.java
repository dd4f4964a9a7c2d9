/*
 * One row of the note detail list. type decides which fields the row uses: the post, in ugcModel
 * together with hasComment, or a single comment in commentInfo. Nothing here checks that the
 * fields match the type.
 */
package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.PostModel;

/**
 * One row of the note detail: type 1 is the post's header, type 2 a comment.
 */
public class DetailItemModel {

    private int type;
    private PostModel ugcModel;
    /**
     * A plain flag set by whoever builds the rows; it is not worked out from commentInfo.
     */
    private boolean hasComment;
    private CommentInfo commentInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PostModel getUgcModel() {
        return ugcModel;
    }

    public void setUgcModel(PostModel ugcModel) {
        this.ugcModel = ugcModel;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }
}
