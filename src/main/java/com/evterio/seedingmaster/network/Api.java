/*
 * Builds endpoint URLs as fresh strings on every call from host values in OnAirConsts, so a change
 * there shows up in the next call. Two schemes are used: publicUrl() followed by a path and the
 * faBuAppCode() suffix, and COMMENT_HOST followed either by pathCommonParam() and a path, or by a
 * path and the faBuAppCode() suffix.
 */
package com.evterio.seedingmaster.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {
    //获取所有主播
    public static String queryModuleLabel4Page(){ return OnAirConsts.publicUrl() + "api/xy/app/v1/queryModuleLabel4Page" + OnAirConsts.faBuAppCode();}
    /**
     * Paths after publicUrl() have no leading slash, so the URL is only well formed if publicUrl()
     * itself ends with one; the COMMENT_HOST paths supply their own slash.
     */
    public static String queryPost4page(){return OnAirConsts.publicUrl() + "api/xy/app/v1/queryPost4page" + OnAirConsts.faBuAppCode();}
    public static String queryPostByModelId(){return OnAirConsts.publicUrl() + "api/xy/app/v1/queryPostByModuleId" + OnAirConsts.faBuAppCode();}

    //播种大厅
    public static String queryAppLabelById() {return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppLabelById" + OnAirConsts.faBuAppCode();}
    public static String queryAppLabelInfo(){return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppLabelInfo" + OnAirConsts.faBuAppCode();}
    public static String checkLike() {return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/checkPushUp";}
    public static String addLike() {return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/createPushUp";}
    public static String cancelLike() {return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/deletePushUp";}
    public static String addSupport() {return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/addCount" + OnAirConsts.faBuAppCode();}
    public static String createCommentByAppd() {return OnAirConsts.publicUrl() + "api/xy/app/v1/createCommentByApp" + OnAirConsts.faBuAppCode();}
    public static String addComment(){return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v3/comment/createCommentEfficient";}
    public static String querySupportNumBatch(){return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/querySupportNumBatch" + OnAirConsts.faBuAppCode();}
}
