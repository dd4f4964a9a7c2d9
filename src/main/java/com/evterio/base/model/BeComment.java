/*
 * A mutable event whose three string fields stay null until set, so subscribers must cope with any
 * of them missing. It holds a pid and the id and name of what is being replied to.
 */
package com.evterio.base.model;

/**
 * EventBus event: the user asked to reply to the comment it names.
 */
public class BeComment {

    private String pid;
    private String beCommentedId;
    private String beCommentedName;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBeCommentedId() {
        return beCommentedId;
    }

    public void setBeCommentedId(String beCommentedId) {
        this.beCommentedId = beCommentedId;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public void setBeCommentedName(String beCommentedName) {
        this.beCommentedName = beCommentedName;
    }
}
