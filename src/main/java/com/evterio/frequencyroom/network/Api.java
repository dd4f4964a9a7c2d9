/*
 * Builds the endpoint URLs for the live list requests, each as the public base URL, a fixed path
 * and the app code suffix joined together on every call.
 */
package com.evterio.frequencyroom.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {
    public static String queryPostByModelId() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryPostByModuleId" + OnAirConsts.faBuAppCode();
    }

    public static String queryAppModule4page() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryAppModule4page" + OnAirConsts.faBuAppCode();
    }

    public static String queryLiveByModuleType() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryLiveByModuleType" + OnAirConsts.faBuAppCode();
    }

    /**
     * Posts to the module label path; LiveListApi uses it for the tele row query.
     */
    public static String queryContentOfficial4Page(){
        return OnAirConsts.publicUrl() + "api/xy/app/v1/queryModuleLabel4Page" + OnAirConsts.faBuAppCode();
    }
}
