package com.evterio.medianumber.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Envelope {code, message, data} of queryColorfulFansStatus.
 */
public class MediaNumberDetailResult extends BaseBodyDataModel<MediaNumberDetailInfo> {
}
