/*
 * Holds the data part of the blogger-follow reply: a list of MediaNumFocusInfo entries, which
 * stays null until set.
 */
package com.evterio.usercenter.model;

import java.util.List;

/** data of queryAttentionBloggerList: {results: [MediaNumFocusInfo]}. */
public class MediaNumFocusModel {
    private List<MediaNumFocusInfo> results;

    public List<MediaNumFocusInfo> getResults() {
        return results;
    }

    public void setResults(List<MediaNumFocusInfo> results) {
        this.results = results;
    }
}
