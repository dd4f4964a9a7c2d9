package com.evterio.ugc.model;

import java.util.List;

/**
 * One page of reports with its paging: the page number, the total count and the page size.
 */
public class NoteList {

    private List<UgcModel> results;
    private int currentPage;
    private int totalRecord;
    private int pageNum;

    public List<UgcModel> getResults() {
        return results;
    }

    public void setResults(List<UgcModel> results) {
        this.results = results;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
