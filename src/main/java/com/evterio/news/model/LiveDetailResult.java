package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of getLiveById.
 */
public class LiveDetailResult extends BaseBodyDataModel<LiveInfoModel> {
}
