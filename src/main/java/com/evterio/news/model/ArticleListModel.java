/*
 * One page of articles: the BaseDoc fields plus results, which stays null until set.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

/**
 * A page of articles.
 */
public class ArticleListModel extends BaseDoc {
    private List<ArticleModel> results;

    public List<ArticleModel> getResults() {
        return results;
    }

    public void setResults(List<ArticleModel> results) {
        this.results = results;
    }
}
