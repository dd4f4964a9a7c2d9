package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a horizontal live strip.
 */
public class HoriPicsLiveResult extends BaseBodyDocModel<LiveModel> {
}
