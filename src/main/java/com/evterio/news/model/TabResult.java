package com.evterio.news.model;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.model.BaseBodyDataModel;

import java.util.ArrayList;

/**
 * Reply of queryPages, queryHidePage and getAllSubscribeColumn: a list of channels.
 */
public class TabResult extends BaseBodyDataModel<ArrayList<ChannelItem>> {
}
