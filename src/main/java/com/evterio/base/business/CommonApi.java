/*
 * Assembles endpoint URLs from OnAirConsts by concatenating them at call time. Comment endpoints
 * come in two forms: one on COMMENT_HOST with common path parameters and a versioned path, the
 * other on publicUrl with the app code suffix. The H5 page methods end in an open id parameter for
 * the caller to append.
 */
package com.evterio.base.business;

import com.evterio.base.onair.OnAirConsts;

public class CommonApi {

    /**
     * 获取评论列表
     */
    public static String queryComments() {
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/comment/queryCommentByJsonEfficient";
    }
    /**
     * Comment list in the publicUrl form, with the app code appended after the path.
     */
    public static String queryCommentList() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryCommentsByApp" + OnAirConsts.faBuAppCode();
    }

    /**
     * 发布评论
     */
    public static String addComment() {
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v3/comment/createCommentEfficient";
    }

    public static String addCommentNew() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/createCommentByApp" + OnAirConsts.faBuAppCode();
    }

    public static String getH5Url() {
        // The URL ends with docid= so the caller appends the document id; the live variant below
        // ends with _id= instead.
        return OnAirConsts.H5_HOST+ "pages/details/details.html?companyId="+ OnAirConsts.COMPANY_ID + "&productId="
                + OnAirConsts.PRODUCT_ID + "&docid=";
    }

    public static String getH5LiveUrl() {
        return OnAirConsts.H5_HOST + "pages/liveDetails/detail.html?companyId="+ OnAirConsts.COMPANY_ID + "&productId="
                + OnAirConsts.PRODUCT_ID + "&_id=";
    }

    public static String getH5MNUrl() {
        return OnAirConsts.H5_HOST+ "pages/officialDetails/details.html?companyId="+ OnAirConsts.COMPANY_ID + "&productId="
                + OnAirConsts.PRODUCT_ID + "&docid=";
    }

    public static String isFocus() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/checkFollow" + OnAirConsts.faBuAppCode();
    }

    public static String cancelFocus() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/cancelFollowByApp" + OnAirConsts.faBuAppCode();
    }

    public static String addFocus() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/createFollowByApp" + OnAirConsts.faBuAppCode();
    }
}
