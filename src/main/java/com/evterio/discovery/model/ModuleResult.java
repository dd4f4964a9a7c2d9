package com.evterio.discovery.model;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryAppModuleById: {code, message, data: module}.
 */
public class ModuleResult extends BaseBodyDataModel<ModuleModel> {
}
