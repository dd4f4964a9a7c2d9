package com.evterio.discovery.model;

import com.evterio.base.business.model.ModuleModel;

import java.util.List;

/**
 * Reply of queryAppModule4page: {code, data: {results: [module]}}.
 */
public class ModuleListResult {
    private int code;
    private Results data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Results getData() {
        return data;
    }

    public void setData(Results data) {
        this.data = data;
    }

    public static class Results {
        private List<ModuleModel> results;

        public List<ModuleModel> getResults() {
            return results;
        }

        public void setResults(List<ModuleModel> results) {
            this.results = results;
        }
    }
}
