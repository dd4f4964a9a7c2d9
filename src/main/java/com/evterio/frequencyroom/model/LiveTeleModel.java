package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.LabelModel;

/**
 * One label of the 广电电视 / 广电电台 grids: a queryModuleLabel4Page result, the same label as base
 * LabelModel.
 */
public class LiveTeleModel extends LabelModel {
}
