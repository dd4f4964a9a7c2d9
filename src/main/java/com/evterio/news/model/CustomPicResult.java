package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDocModel;

/**
 * Module envelope of a custom picture.
 */
public class CustomPicResult extends BaseBodyDocModel<CustomPicModel> {
}
