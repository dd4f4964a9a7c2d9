package com.evterio.discovery.model;

import com.evterio.base.business.model.LabelModel;

/**
 * One row of the 政风行风 list: type 1 is the header, type 2 a label.
 */
public class GovernmentShowModel {
    private int type;
    private LabelModel labelModel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LabelModel getLabelModel() {
        return labelModel;
    }

    public void setLabelModel(LabelModel labelModel) {
        this.labelModel = labelModel;
    }
}
