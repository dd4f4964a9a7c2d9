/*
 * One page of live rooms: the BaseDoc fields plus results, a list of LiveInfoModel that is null
 * until set.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

/**
 * A page of live rooms.
 */
public class LiveModel extends BaseDoc {
    private List<LiveInfoModel> results;

    public List<LiveInfoModel> getResults() {
        return results;
    }

    public void setResults(List<LiveInfoModel> results) {
        this.results = results;
    }
}
