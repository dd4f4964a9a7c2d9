package com.evterio.discovery.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryAppLabelById: {code, message, data: label detail}.
 */
public class LabelDetailResult extends BaseBodyDataModel<LabelDetailModel> {
}
