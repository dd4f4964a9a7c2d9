/*
 * Each builder returns a new string on every call, so a change to the base URL or app code is
 * picked up by the next request. Every path is appended directly after publicUrl with no leading
 * slash, and the app code is appended directly after the path with no separator.
 */
package com.evterio.discovery.network;

import com.evterio.base.onair.OnAirConsts;

/**
 * URL builders of the services tab. Each URL is built at call time from the OnAirConsts base URL,
 * a path, and the app code after the path.
 */
public class Api {
    public static String queryModuleLabel4Page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryModuleLabel4Page" + OnAirConsts.faBuAppCode();
    }

    public static String queryAppModule4page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppModule4page" + OnAirConsts.faBuAppCode();
    }

    public static String queryPost4page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryPost4page" + OnAirConsts.faBuAppCode();
    }

    public static String queryAppLabelById() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppLabelById" + OnAirConsts.faBuAppCode();
    }

    /**
     * The one builder on the comment host: COMMENT_HOST is read as a constant rather than a call,
     * and its path starts with a slash, unlike the publicUrl paths.
     */
    public static String querySupportNumBatch() {
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/querySupportNumBatch" + OnAirConsts.faBuAppCode();
    }

    public static String queryPostByPostId() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryPostByPostId" + OnAirConsts.faBuAppCode();
    }

    public static String queryAppModuleById() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppModuleById" + OnAirConsts.faBuAppCode();
    }

    public static String queryFansAuthority4page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryFansAuthority4page" + OnAirConsts.faBuAppCode();
    }

    public static String applyFansAuthority() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/applyFansAuthority" + OnAirConsts.faBuAppCode();
    }

    public static String queryJoinStatus() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryJoinStatus" + OnAirConsts.faBuAppCode();
    }
}
