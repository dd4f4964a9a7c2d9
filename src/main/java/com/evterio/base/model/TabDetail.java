package com.evterio.base.model;

/**
 * One tab of the tab configuration; is_recommend is "1" for the recommended tab.
 */
public class TabDetail {

    public String id;
    public String url;
    public String name;
    public String is_recommend;
}
