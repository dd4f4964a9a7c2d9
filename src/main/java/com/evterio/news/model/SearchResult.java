/*
 * Typed response wrapper whose data part parses as an ArticleListModel.
 */
package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

public class SearchResult extends BaseBodyDataModel<ArticleListModel> {
}
