package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * Envelope {code, message, data} of queryCommentsByApp: data is one page of comments.
 */
public class CommentResult extends BaseBodyDataModel<List<CommentInfo>> {
}
