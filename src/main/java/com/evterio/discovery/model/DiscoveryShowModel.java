/*
 * Pairs a list of label entries with an int that selects which page section they fill, the int
 * being meant to hold one of the constants below (AFFAIRS_SERVICE lacks the TYPE_ prefix).
 */
package com.evterio.discovery.model;

import com.evterio.base.business.model.LabelModel;

import java.util.List;

/**
 *  按页面需求展示的类型相关数据模型
 */
public class DiscoveryShowModel {
    /**
     * 多个热门模块模型数据
     */
    private List<LabelModel> moduleModels;
    /**
     * 界面显示的数据模块对应的分类，参考下面的几种类型
     */
    private int type;

    /**
     * 热门精品
     */
    public static final int TYPE_HOT_PLATFORM = 1;
    /**
     * 我的社群
     */
    public static final int TYPE_MY_COMMUNITY = 2;
    /**
     * 便民服务
     */
    public static final int TYPE_CONVENIENCE_SERVICES = 3;
    /**
     * 政务服务
     */
    public static final int AFFAIRS_SERVICE = 4;

    public List<LabelModel> getModuleModels() {
        return moduleModels;
    }

    public void setModuleModels(List<LabelModel> moduleModels) {
        this.moduleModels = moduleModels;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores any int without checking it against the constants, so an unknown value passes through
     * unchanged.
     */
    public void setType(int type) {
        this.type = type;
    }
}
