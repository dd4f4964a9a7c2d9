package com.evterio.frequencyroom.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Envelope {code, message, data} of queryLiveByModuleType and of the label query.
 */
public class LiveListResult extends BaseBodyDataModel<LiveListModel> {
}
