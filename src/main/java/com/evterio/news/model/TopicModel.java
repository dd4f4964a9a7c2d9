/*
 * One page of topics: the BaseDoc fields plus results of TopicInfoModel, null until set.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

/**
 * A page of topics.
 */
public class TopicModel extends BaseDoc {
    private List<TopicInfoModel> results;

    public List<TopicInfoModel> getResults() {
        return results;
    }

    public void setResults(List<TopicInfoModel> results) {
        this.results = results;
    }
}
