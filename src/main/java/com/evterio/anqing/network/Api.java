/*
 * Builds the query-config endpoint URL by joining the public base URL, a fixed path and the app
 * code.
 */
package com.evterio.anqing.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {

    public static String queryConfig(){
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryConfig" + OnAirConsts.faBuAppCode();
    }
}
