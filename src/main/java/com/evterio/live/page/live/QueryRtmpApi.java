/*
 * Posts a JSON query for a push address to OnAirConsts.QUERY_RTMP and passes the server's reply to
 * the given callback. The body holds the access token, a timestamp, the license, the telephony
 * device id, the model, a fixed battery string, an empty location field and the OS release.
 */
package com.evterio.live.page.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evterio.base.RippleApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryRtmpApi {

    /**
     * 获取连接地址
     */
    @SuppressLint("MissingPermission")
    public void queryRtmp(String license, DefaultHttpCallback callback) {

        String url = OnAirConsts.QUERY_RTMP;
        JSONObject jb = new JSONObject();
        try {
            // An empty license or a failed device-id lookup returns before any request, so the
            // callback is never called.
            if (TextUtils.isEmpty(license)) {
                return;
            }
            String DEVICE_ID;
            try {
                TelephonyManager tm = (TelephonyManager) RippleApi.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
                DEVICE_ID = tm.getDeviceId();
            } catch (Exception e) {
                return;
            }
            jb.put("accessToken", OnAirConsts.ACCESS_TOKEN);
            jb.put("timeStamp", System.currentTimeMillis());
            jb.put("license", license);//授权码
            jb.put("phonemac", DEVICE_ID);//设备id 不用mac 地址
            jb.put("phonemodel", Build.MODEL);
            jb.put("phonebattey", "0.8");
            jb.put("phonegps", "");//位置，不采集
            jb.put("phoneversin", Build.VERSION.RELEASE);//系统版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException while filling the body is only printed, and the request is still sent
        // with whatever fields were added.
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jb.toString(), callback);
    }

}
