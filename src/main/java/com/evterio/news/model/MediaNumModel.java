/*
 * One page of media accounts: the BaseDoc fields plus results of MediaNumInfo, null until set.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

/**
 * A page of media accounts.
 */
public class MediaNumModel extends BaseDoc {
    private List<MediaNumInfo> results;

    public List<MediaNumInfo> getResults() {
        return results;
    }

    public void setResults(List<MediaNumInfo> results) {
        this.results = results;
    }
}
