/*
 * Article list shown as a scrolling notice, carried as results alongside whatever BaseDoc already
 * holds.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

public class ScrollNoticeArticleModel extends BaseDoc {
    List<ArticleModel> results;

    public List<ArticleModel> getResults() {
        return results;
    }

    public void setResults(List<ArticleModel> results) {
        this.results = results;
    }
}
