/*
 * Chains two DataFilters so that the list returned by the upstream one is the input of the
 * downstream one; nesting connect calls builds chains of any length.
 */
package com.evterio.base.ui.page;

import com.evterio.base.model.Model;

import java.util.List;

/**
 * 依次执行多个DataFilter，连接起来DataFilter，就像连接起来Filter一样
 */
public class DataFilters implements DataFilter {

    private final DataFilter upFilter;
    private final DataFilter downFilter;

    public static DataFilters connect(DataFilter upstreamProcessor, DataFilter downstreamProcessor) {
        return new DataFilters(upstreamProcessor, downstreamProcessor);
    }

    private DataFilters(DataFilter upFilter, DataFilter downFilter) {
        this.upFilter = upFilter;
        this.downFilter = downFilter;
    }

    @Override
    public List<Model> generate(List<Model> newList) {
        // Order matters: connect(A, B).generate(list) returns B.generate(A.generate(list)).
        newList = upFilter.generate(newList);
        newList = downFilter.generate(newList);
        return newList;
    }
}
