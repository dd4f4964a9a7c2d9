package com.evterio.seedingmaster.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryAppLabelInfo: {code, data: label detail}.
 */
public class LabelDetailResult extends BaseBodyDataModel<LabelDetailModel> {
}
