package com.evterio.frequencyroom.model;

/**
 * One tab of the broadcast station pager: its title and the list type its page loads.
 */
public class TabInfo {
    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
