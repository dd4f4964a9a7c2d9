package com.evterio.base.model;

import java.util.List;

/**
 * The reply envelope with a list as data: {code, message, data: [T]}. Subclasses fix T.
 */
public class BaseListModel<T> extends BaseBodyDataModel<List<T>> {
}
