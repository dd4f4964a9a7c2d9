/*
 * Page wrapper whose only content is the modules results list, which may be null if never set.
 */
package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.ModuleModel;

import java.util.List;

/**
 * Page of modules from queryAppModule4page.
 */
public class ModuleListModel {
    private List<ModuleModel> results;

    public List<ModuleModel> getResults() {
        return results;
    }

    public void setResults(List<ModuleModel> results) {
        this.results = results;
    }
}
