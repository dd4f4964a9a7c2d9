package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * 素材
 */

public class TopicItemResult extends BaseBodyDataModel<ArticleListModel> {
}
