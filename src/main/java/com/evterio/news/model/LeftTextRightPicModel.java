/*
 * Extends BaseDoc with one list of ArticleModel results, which is stored and returned by reference
 * without copying.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

public class LeftTextRightPicModel extends BaseDoc {
    private List<ArticleModel> results;

    public List<ArticleModel> getResults() {
        return results;
    }

    public void setResults(List<ArticleModel> results) {
        this.results = results;
    }
}
