package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of querySubscribersByOpenId.
 */
public class SubsribedResult extends BaseBodyDataModel<SubsribedModel> {
}
