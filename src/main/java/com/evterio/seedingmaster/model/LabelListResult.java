/*
 * Maps the label query's reply, whose data object wraps the labels in a results array. LabelList
 * is the shape of that data object, and its results field stays null unless it is set.
 */
package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * Reply of queryModuleLabel4Page: {code, data: {results: [label]}}.
 */
public class LabelListResult extends BaseBodyDataModel<LabelListResult.LabelList> {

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
