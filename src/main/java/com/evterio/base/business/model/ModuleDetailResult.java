package com.evterio.base.business.model;

import java.util.List;

/**
 * Reply {code, data: {moduleMap, postList}}: a module and its posts.
 */
public class ModuleDetailResult {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private ModuleModel moduleMap;
        private List<PostModel> postList;

        public ModuleModel getModuleMap() {
            return moduleMap;
        }

        public void setModuleMap(ModuleModel moduleMap) {
            this.moduleMap = moduleMap;
        }

        public List<PostModel> getPostList() {
            return postList;
        }

        public void setPostList(List<PostModel> postList) {
            this.postList = postList;
        }
    }
}
