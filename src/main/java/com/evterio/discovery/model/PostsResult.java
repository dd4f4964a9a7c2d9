package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;

import java.util.ArrayList;

/**
 * Reply of queryPost4page for the road-condition list: {code, message, data: [post]}.
 */
public class PostsResult extends BaseBodyDataModel<ArrayList<PostModel>> {
}
