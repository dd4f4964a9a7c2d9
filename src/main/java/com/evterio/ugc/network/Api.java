/*
 * Builds the endpoint URLs for the UGC feature by joining a host from OnAirConsts with a fixed
 * path. Depending on the endpoint, it also adds an app-code suffix or a common path segment. Every
 * method is static and rebuilds its string on each call, so a change in an OnAirConsts value shows
 * up at the next call. Three host forms are used: PUBLIC3, publicUrl() and COMMENT_HOST.
 */
package com.evterio.ugc.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {

    /**
     * 获取标签
     */
    public static String getCreateCatalogue() {
        // Only this endpoint ends with huiJuAppCode(). Every other endpoint that takes a suffix
        // ends with faBuAppCode().
        return OnAirConsts.PUBLIC3 + "api/ugc/v2/createCatalogue"+OnAirConsts.huiJuAppCode();
    }

    /**
     * 根据标签获取列表
     */
    public static String queryContentList() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryContentList"+ OnAirConsts.faBuAppCode();
    }

    /**
     * 根据标签获取标签名字
     */
    public static String queryCatalogueById() {
        return OnAirConsts.publicUrl() + "api/ugc/catalogue/v1/queryCatalogueById"+ OnAirConsts.faBuAppCode();
    }

    /**
     * 根据 doCommentId 判断用户是编辑还是普通用户
     */
    public static String createCommentByApp() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/createCommentByApp"+ OnAirConsts.faBuAppCode();
    }

    /**
     * 添加评论
     */
    public static String addComment() {
        // Comment and like endpoints put pathCommonParam() between the host and the versioned
        // path. They append no app code at the end.
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v3/comment/createCommentEfficient";
    }

    /**
     * 添加发帖
     */
    public static String createAppPost() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/createAppPost"+ OnAirConsts.faBuAppCode();
    }

    /**
     * 根据登录用户查看列表
     */
    public static String queryByUserIdUGC(){ return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryByUserIdUGC"+ OnAirConsts.faBuAppCode(); }

    /**
     * 根据登录用户查看发帖是否可以发帖
     */
    public static String queryToBUerId(){  return OnAirConsts.PUBLIC3 + OnAirConsts.pathCommonParam() + "/v2/api4wx/getActionInfo/"; }

    /**
     * 点赞查询接口
     */
    public static String checkLike(){
        // The three like endpoints share one prefix and differ only in the final path segment:
        // check, create or delete.
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/checkPushUp";
    }

    /**
     * 点赞新增接口
     */
    public static String addLike(){
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/createPushUp";
    }

    /**
     * 点赞取消接口
     */
    public static String cancelLike(){
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/deletePushUp";
    }

    /**
     * 阅读数添加
     */
    public static String addSupport() {
        // The statistics paths start with a slash after COMMENT_HOST, while the publicUrl() paths
        // start without one. Both append faBuAppCode().
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/addCount"+ OnAirConsts.faBuAppCode();
    }

    /**
     * 阅读数据获取
     */
    public static String querySupportNumBatch() {
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/querySupportNumBatch"+ OnAirConsts.faBuAppCode();
    }
}
