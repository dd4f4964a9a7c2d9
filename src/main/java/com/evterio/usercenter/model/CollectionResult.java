package com.evterio.usercenter.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.ArrayList;

/** Reply of queryCollectionList: {code, message, data: [CollectionModel]}. */
public class CollectionResult extends BaseBodyDataModel<ArrayList<CollectionModel>> {
}
