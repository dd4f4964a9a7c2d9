package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of an article notice strip.
 */
public class ScrollNoticeArticleResult extends BaseBodyDocModel<ScrollNoticeArticleModel> {
}
