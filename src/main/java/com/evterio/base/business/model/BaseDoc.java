package com.evterio.base.business.model;

/**
 * Paging fields of a list reply: the page returned, the total number of records and the page size.
 */
public class BaseDoc {

    private int currentPage;
    private int totalRecord;
    private int pageNum;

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
