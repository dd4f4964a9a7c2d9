package com.evterio.discovery.model;

/**
 * Detail of one service label: the outer web page and whether it is online ("1").
 */
public class LabelDetailModel {
    private String outerUrl;
    private String outerStatus;

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getOuterStatus() {
        return outerStatus;
    }

    public void setOuterStatus(String outerStatus) {
        this.outerStatus = outerStatus;
    }
}
