package com.evterio.usercenter.model;

import com.evterio.base.model.BaseBodyDataModel;

/** Reply of queryAttentionBloggerList: {code, message, data: MediaNumFocusModel}. */
public class MediaNumFocusResult extends BaseBodyDataModel<MediaNumFocusModel> {
}
