package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseListModel;

/**
 * Reply of queryPost4page: {code, data: [post]}.
 */
public class PostsResult extends BaseListModel<PostModel> {
}
