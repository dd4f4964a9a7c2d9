package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a horizontal topic strip.
 */
public class HoriPicsTopicResult extends BaseBodyDocModel<TopicModel> {
}
