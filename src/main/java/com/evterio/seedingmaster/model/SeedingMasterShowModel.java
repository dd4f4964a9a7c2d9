/*
 * One row of the circle feed. type decides whether the row uses moduleModels, the strip of labels,
 * or postModel, one post. Both are plain fields, with no check that they agree with type.
 */
package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.business.model.PostModel;

import java.util.List;

/**
 * One row of the circle feed: type 0 is the strip of labels, type 1 a post.
 */
public class SeedingMasterShowModel {

    private int type;
    /**
     * The whole label strip lives in one row, so however many labels there are, the strip takes a
     * single adapter position.
     */
    private List<LabelModel> moduleModels;
    private PostModel postModel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LabelModel> getModuleModels() {
        return moduleModels;
    }

    public void setModuleModels(List<LabelModel> moduleModels) {
        this.moduleModels = moduleModels;
    }

    public PostModel getPostModel() {
        return postModel;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }
}
