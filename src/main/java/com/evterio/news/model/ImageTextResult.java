/*
 * Fixes BaseListModel's element type to ImageTextInfoModel and adds nothing else.
 */
package com.evterio.news.model;

import com.evterio.base.model.BaseListModel;

public class ImageTextResult extends BaseListModel<ImageTextInfoModel> {
}
