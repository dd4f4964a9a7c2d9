/*
 * Holds the subscribed channels as a concrete ArrayList in columnList, null until set; the setter
 * stores the given list itself and the getter returns it.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;

import java.util.ArrayList;

/**
 * The channels a user has subscribed to.
 */
public class SubsribedModel {
    private ArrayList<ChannelItem> columnList;

    public ArrayList<ChannelItem> getColumnList() {
        return columnList;
    }

    public void setColumnList(ArrayList<ChannelItem> columnList) {
        this.columnList = columnList;
    }
}
