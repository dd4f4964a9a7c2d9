package com.evterio.discovery.model;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryModuleLabel4Page: {code, message, data: {results: [label]}}.
 */
public class LabelListResult extends BaseBodyDataModel<PageModel<LabelModel>> {
}
