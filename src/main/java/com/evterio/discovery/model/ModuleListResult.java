package com.evterio.discovery.model;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryAppModule4page: {code, message, data: {results: [module]}}.
 */
public class ModuleListResult extends BaseBodyDataModel<PageModel<ModuleModel>> {
}
