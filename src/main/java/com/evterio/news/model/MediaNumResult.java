package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a media-account row.
 */
public class MediaNumResult extends BaseBodyDocModel<MediaNumModel> {
}
