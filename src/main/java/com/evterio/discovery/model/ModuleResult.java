package com.evterio.discovery.model;

import com.evterio.base.business.model.ModuleModel;

/**
 * Reply of queryAppModuleById: {code, message, data: module}.
 */
public class ModuleResult {
    private int code;
    private String message;
    private ModuleModel data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ModuleModel getData() {
        return data;
    }

    public void setData(ModuleModel data) {
        this.data = data;
    }
}
