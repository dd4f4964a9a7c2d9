/*
 * Typed response wrapper whose doc part parses as an ArticleListModel.
 */
package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

public class SomePicsResult extends BaseBodyDocModel<ArticleListModel> {
}
