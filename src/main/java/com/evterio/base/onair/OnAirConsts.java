package com.evterio.base.onair;

/**
 * The back end's addresses and the app's codes. The host comes from the JVM system property
 * "onair.host" (it must end in "/"), read once when this class is loaded; without it the back end
 * is taken to run on this machine.
 */
public class OnAirConsts {

    private static final String HOST = System.getProperty("onair.host", "http://127.0.0.1:8080/");

    public static final String COMPANY_ID = "evterio";

    public static final String PRODUCT_ID = "news";

    public static final String ACCESS_TOKEN = "anqing-access-token";

    public static final String APP_SECRECT = "anqing-app-secret";

    /** Comment and statistics host. */
    public static final String COMMENT_HOST = HOST;

    /** Host of the UGC catalogue endpoints. */
    public static final String PUBLIC3 = HOST;

    /** Host of the H5 pages shown in web views. */
    public static final String H5_HOST = HOST + "h5/";

    /** Asks whether the live pusher's licence is valid. */
    public static final String QUERY_RTMP = HOST + "api/live/v1/queryRtmp";

    public static final String defaultHeadUrl = HOST + "files/default_head.png";

    /** The user a UGC report is addressed to; written by the report screen. */
    public static String UGC_USER_ID = "";

    public static String publicUrl() {
        return HOST;
    }

    /** Path segment between a host and "/v2/...", with no slash at either end. */
    public static String pathCommonParam() {
        return "api/xy";
    }

    /** Query suffix of the publicUrl() endpoints. */
    public static String faBuAppCode() {
        return "?appCode=" + PRODUCT_ID;
    }

    /** Query suffix of the PUBLIC3 endpoints. */
    public static String huiJuAppCode() {
        return "?appCode=" + PRODUCT_ID;
    }
}
