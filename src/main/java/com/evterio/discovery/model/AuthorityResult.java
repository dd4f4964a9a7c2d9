package com.evterio.discovery.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryJoinStatus: {code, message, data: application}.
 */
public class AuthorityResult extends BaseBodyDataModel<AuthorityModel> {
}
