package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryPostByPostId: {code, message, data: post}.
 */
public class PostResult extends BaseBodyDataModel<PostModel> {
}
