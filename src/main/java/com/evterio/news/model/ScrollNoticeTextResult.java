package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a text notice.
 */
public class ScrollNoticeTextResult extends BaseBodyDocModel<ScrollNoticeTextModel> {
}
