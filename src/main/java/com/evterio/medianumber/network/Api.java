/*
 * Builds endpoint URLs as strings by joining a host, a fixed path and the suffix from
 * OnAirConsts.faBuAppCode(). Five methods use OnAirConsts.publicUrl() as the host, and
 * queryPvUvNumBatch uses OnAirConsts.COMMENT_HOST instead. Each call rebuilds its string from
 * these values.
 */
package com.evterio.medianumber.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {

    public static String queryColorfulFansDetail(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryColorfulFansStatus" + OnAirConsts.faBuAppCode();
    }

    public static String getContentOfficial4Page(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getContentOfficial4Page" + OnAirConsts.faBuAppCode();
    }

    public static String queryColorfulFansAttentionStatus(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryColorfulFansAttentionStatus" + OnAirConsts.faBuAppCode();
    }

    // 关注
    public static String attention(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/attention" + OnAirConsts.faBuAppCode();
    }

    // 取消关注
    public static String unsubscribe(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/unsubscribe" + OnAirConsts.faBuAppCode();
    }

    public static String queryPvUvNumBatch(){
        return OnAirConsts.COMMENT_HOST + "api/statistic/v1/queryPvUvNumBatch" + OnAirConsts.faBuAppCode();
    }

}
