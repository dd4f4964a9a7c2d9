package com.evterio.discovery.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryFansAuthority4page: {code, message, data: {results: [joined branch]}}.
 */
public class JoinedResult extends BaseBodyDataModel<PageModel<JoinedBrachModel>> {
}
