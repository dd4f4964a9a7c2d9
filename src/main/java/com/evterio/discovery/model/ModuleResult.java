package com.evterio.discovery.model;

import com.evterio.base.business.model.ModuleModel;

/**
 * Reply of queryAppModuleById: {code, data: module}.
 */
public class ModuleResult {
    private int code;
    private ModuleModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ModuleModel getData() {
        return data;
    }

    public void setData(ModuleModel data) {
        this.data = data;
    }
}
