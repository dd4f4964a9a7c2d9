package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a short-video list.
 */
public class ShortVideoResult extends BaseBodyDocModel<ShortVideoModel> {
}
