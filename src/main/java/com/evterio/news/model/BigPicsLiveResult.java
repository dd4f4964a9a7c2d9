package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a big-picture live list.
 */
public class BigPicsLiveResult extends BaseBodyDocModel<LiveModel> {
}
