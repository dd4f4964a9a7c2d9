package com.evterio.ugc.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Reply of queryContentList and queryByUserIdUGC: {code, data: {results, currentPage, totalRecord,
 * pageNum}}.
 */
public class NotesResult extends BaseBodyDataModel<NoteList> {
}
