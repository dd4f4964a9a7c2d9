package com.evterio.medianumber.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Envelope {code, message, data} of getContentOfficial4Page.
 */
public class MediaNumPublishListResult extends BaseBodyDataModel<MediaNumPublishListModel> {
}
