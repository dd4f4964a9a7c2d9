package com.evterio.discovery.model;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;

import java.util.ArrayList;

/**
 * Reply of queryPost4page for the notices of one label: {code, message, data: [post]}.
 */
public class LabelNoteListResult extends BaseBodyDataModel<ArrayList<PostModel>> {
}
