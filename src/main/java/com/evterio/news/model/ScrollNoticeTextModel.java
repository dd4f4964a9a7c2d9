package com.evterio.news.model;

/**
 * A plain-text notice and the page it links to.
 */
public class ScrollNoticeTextModel {
    private String text;
    private String noticeLink;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }
}
