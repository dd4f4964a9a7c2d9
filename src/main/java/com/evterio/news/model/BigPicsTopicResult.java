package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a big-picture topic list.
 */
public class BigPicsTopicResult extends BaseBodyDocModel<TopicModel> {
}
