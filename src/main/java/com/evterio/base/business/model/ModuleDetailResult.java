/*
 * Reply type for a module's detail. The shared BaseBodyDataModel envelope wraps a Data that holds
 * the module and its posts, which the JSON parser fills through the setters.
 */
package com.evterio.base.business.model;

import com.evterio.base.model.BaseBodyDataModel;

import java.util.List;

/**
 * Reply {code, data: {moduleMap, postList}}: a module and its posts.
 */
public class ModuleDetailResult extends BaseBodyDataModel<ModuleDetailResult.Data> {

    /**
     * Data is static so the parser can create it without an outer instance. A field the reply
     * omits stays null.
     */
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
