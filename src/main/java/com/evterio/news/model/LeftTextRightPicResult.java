package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a left-text right-picture list.
 */
public class LeftTextRightPicResult extends BaseBodyDocModel<LeftTextRightPicModel> {
}
