package com.evterio.ugc.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

/**
 * One page of reports with its paging: the page number, the total count and the page size.
 */
public class NoteList extends BaseDoc {

    private List<UgcModel> results;

    public List<UgcModel> getResults() {
        return results;
    }

    public void setResults(List<UgcModel> results) {
        this.results = results;
    }
}
