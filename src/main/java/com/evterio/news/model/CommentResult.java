package com.evterio.news.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BaseListModel;

/**
 * Reply of the comment-list queries.
 */
public class CommentResult extends BaseListModel<CommentInfo> {
}
