package com.evterio.frequencyroom.model;

/**
 * One label of the 广电电视 / 广电电台 grids (queryModuleLabel4Page results).
 */
public class LiveTeleModel {
    private String labelId;
    private String labelName;
    private String labelUrl;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }
}
