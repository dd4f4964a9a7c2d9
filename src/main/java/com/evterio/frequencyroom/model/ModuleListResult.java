package com.evterio.frequencyroom.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Envelope {code, message, data} of queryAppModule4page.
 */
public class ModuleListResult extends BaseBodyDataModel<ModuleListModel> {
}
