/*
 * Holds one page of published items as a BaseDoc; the item list is exposed through a plain getter
 * and setter and stays null until set.
 */
package com.evterio.medianumber.model;

import com.evterio.base.business.model.BaseDoc;

import java.util.List;

public class MediaNumPublishListModel extends BaseDoc {

    private List<MediaNumPublishItemModel> results;

    public List<MediaNumPublishItemModel> getResults() {
        return results;
    }

    public void setResults(List<MediaNumPublishItemModel> results) {
        this.results = results;
    }
}
