package com.evterio.discovery.model;

import java.util.List;

/**
 * Reply of queryFansAuthority4page: {code, data: {results: [joined branch]}}.
 */
public class JoinedResult {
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
        private List<JoinedBrachModel> results;

        public List<JoinedBrachModel> getResults() {
            return results;
        }

        public void setResults(List<JoinedBrachModel> results) {
            this.results = results;
        }
    }
}
