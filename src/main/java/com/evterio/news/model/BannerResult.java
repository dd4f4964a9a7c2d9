/*
 * Fixes BaseBodyDocModel's payload type to ArticleListModel and adds nothing else.
 */
package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

public class BannerResult extends BaseBodyDocModel<ArticleListModel> {
}
