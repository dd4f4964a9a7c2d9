package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a small-picture live grid.
 */
public class SmallPicsLiveResult extends BaseBodyDocModel<LiveModel> {
}
