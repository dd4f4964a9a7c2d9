package com.evterio.news.model;

import com.evterio.base.model.BaseListModel;

/**
 * Reply of queryMaterialByRoomId.
 */
public class PreviewResult extends BaseListModel<MaterialModel> {
}
