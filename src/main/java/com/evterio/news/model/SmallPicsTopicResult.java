package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a small-picture topic grid.
 */
public class SmallPicsTopicResult extends BaseBodyDocModel<TopicModel> {
}
