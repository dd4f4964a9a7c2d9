package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.LabelModel;

import java.util.List;

/**
 * Reply of queryModuleLabel4Page: {code, data: {results: [label]}}.
 */
public class LabelListResult {

    private int code;
    private LabelList data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LabelList getData() {
        return data;
    }

    public void setData(LabelList data) {
        this.data = data;
    }

    public static class LabelList {

        private List<LabelModel> results;

        public List<LabelModel> getResults() {
            return results;
        }

        public void setResults(List<LabelModel> results) {
            this.results = results;
        }
    }
}
