package com.evterio.discovery.model;

import java.util.List;

/**
 * Data of a paged query: {results: [T]}.
 */
public class PageModel<T> {
    private List<T> results;

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}
