/*
 * Builds endpoint URLs as static strings: a host, a fixed path and the app code suffix from
 * OnAirConsts, joined fresh on each call. Statistic, picture-text and count endpoints use
 * COMMENT_HOST, while content, live, subscription and activity endpoints use publicUrl(). No
 * method holds state or checks its parts, so any change to the host or suffix shows up in every
 * URL.
 */
package com.evterio.news.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {

    public static String getTopTabs() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryPages" + OnAirConsts.faBuAppCode();
    }

    public static String getModelsConfig() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryModules" + OnAirConsts.faBuAppCode();
    }

    public static String getDatas() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryDatas" + OnAirConsts.faBuAppCode();
    }

    public static String querySubscribersByOpenId() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySubscribersByOpenId" + OnAirConsts.faBuAppCode();
    }

    public static String getAllSubscribeColumn() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getAllSubscribeColumn" + OnAirConsts.faBuAppCode();
    }

    /**
     * Despite the method name, this points at the queryConfig path;
     * CommentApi.requestCommentConfig calls it with no parameters.
     */
    public static String queryArticleByDocId() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryConfig" + OnAirConsts.faBuAppCode();
    }

    /**
     * Used by CommentApi.getCommentSizeTaskNew for a single beCountId.
     */
    public static String queryStatisticNum() {
        return OnAirConsts.COMMENT_HOST + "api/statistic/v1/queryStatisticNum" + OnAirConsts.faBuAppCode();
    }


    /**
     * Used by CommentApi.addOneCommentCount to add one to a count.
     */
    public static String addCount() {
        return OnAirConsts.COMMENT_HOST + "api/statistic/v1/addCount" + OnAirConsts.faBuAppCode();
    }

    public static String getLiveById() {
        return OnAirConsts.publicUrl() + "api/xy/live/v1/getLiveById" + OnAirConsts.faBuAppCode();
    }

    public static String queryPictextList() {
        return OnAirConsts.COMMENT_HOST + "api/pictext/v1/queryPictextList" + OnAirConsts.faBuAppCode();
    }

    public static String queryMaterialByRoomId() {
        return OnAirConsts.publicUrl() + "api/xy/liveRoomMaterial/v1/queryMaterialByRoomId" + OnAirConsts.faBuAppCode();
    }

    public static String querySpecialDocList() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySpecialDocList" + OnAirConsts.faBuAppCode();
    }

    /**
     * Takes a comma-joined beCountIds list; TeleVideoListApi sends one id per loaded item to get
     * read counts.
     */
    public static String queryPvUvNumBatch() {
        return OnAirConsts.COMMENT_HOST + "api/statistic/v1/queryPvUvNumBatch" + OnAirConsts.faBuAppCode();
    }


    public static String search() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryContentGlobal" + OnAirConsts.faBuAppCode();
    }

    public static String queryHidePage() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryHidePage" + OnAirConsts.faBuAppCode();
    }

    public static String queryArticleIsNoComment() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryArticleIsNoComment" + OnAirConsts.faBuAppCode();
    }

    public static String updateSubscribersByOpenId() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/updateSubscribersByOpenId" + OnAirConsts.faBuAppCode();
    }

    public static String addPv() {
        return OnAirConsts.COMMENT_HOST + "api/statistic/v1/addPv" + OnAirConsts.faBuAppCode();
    }
    /**
     * Activity list path used by ActiveListApi; it sits outside the xy/toc prefix that the content
     * endpoints share.
     */
    public static String getActiveUrl() {
        return OnAirConsts.publicUrl() + "api/activity/activity/v1/queryActivityList" + OnAirConsts.faBuAppCode();
    }

    /**
     * Same URL as querySpecialDocList; TeleVideoListApi pages through it by label id.
     */
    public static String getteleVideoUrl() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySpecialDocList" + OnAirConsts.faBuAppCode();
    }
}
