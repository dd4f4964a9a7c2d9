package com.evterio.ugc.model;

/**
 * Reply of queryContentList and queryByUserIdUGC: {code, data: {results, currentPage, totalRecord,
 * pageNum}}.
 */
public class NotesResult {

    private int code;
    private NoteList data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NoteList getData() {
        return data;
    }

    public void setData(NoteList data) {
        this.data = data;
    }
}
