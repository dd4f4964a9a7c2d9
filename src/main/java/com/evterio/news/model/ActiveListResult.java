/*
 * Typed reply envelope whose data carries the activity list in its results field, null until set.
 */
package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * Reply of queryActivityList.
 */
public class ActiveListResult extends BaseBodyDataModel<ActiveListResult.DataBean> {

    public static class DataBean {
        public List<ActiveModel> results;
    }
}
