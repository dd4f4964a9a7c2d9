package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BaseListModel;

/**
 * Reply of the comment query: {code, data: [comment]}.
 */
public class CommentResult extends BaseListModel<CommentInfo> {
}
