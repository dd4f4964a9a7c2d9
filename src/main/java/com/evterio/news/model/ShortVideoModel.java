/*
 * One page of mixed short videos and audios: the BaseDoc fields plus results of
 * ShortVideoInfoModel, null until set.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

/**
 * A page of short videos and audios.
 */
public class ShortVideoModel extends BaseDoc {
    private List<ShortVideoInfoModel> results;

    public List<ShortVideoInfoModel> getResults() {
        return results;
    }

    public void setResults(List<ShortVideoInfoModel> results) {
        this.results = results;
    }
}
