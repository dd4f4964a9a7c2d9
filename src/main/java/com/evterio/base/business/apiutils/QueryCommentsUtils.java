/*
 * Builds JSON request bodies for two comment queries and posts each through the shared
 * DefaultHttpManager, which hands the outcome to the caller's callback. Both methods stamp the
 * static access token and the current time, add paging and the id, log a copy of the body without
 * the token, then post the full body. queryCommentList nests the id under conditionParam, adds
 * userType and sends a sort on ctime with -1; queryComments sends the id at top level with no
 * sort.
 */
package com.evterio.base.business.apiutils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;

public class QueryCommentsUtils {
    public static void queryCommentList(String id, int pageNo, int pageSize, DefaultHttpCallback defaultHttpCallback){
        String url = CommonApi.queryCommentList();
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp",System.currentTimeMillis());
        params.put("userType","fans");
        // The page size goes under pageNum and the page number under currentPage: page 2 of 20
        // sends pageNum 20, currentPage 2.
        params.put("pageNum",pageSize);
        params.put("currentPage",pageNo);
        JSONObject conditionParam = new JSONObject();
        conditionParam.put("sid",id);
        params.put("conditionParam",conditionParam);

        JSONObject sort = new JSONObject();
        sort.put("ctime",-1);
        params.put("sort",sort);
        // the access token stays out of the log
        JSONObject logParams = (JSONObject) params.clone();
        logParams.remove("accessToken");
        Log.d("http","params: "+logParams.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(),defaultHttpCallback);

    }



    public static void queryComments(String id, int pageNo, int pageSize,DefaultHttpCallback defaultHttpCallback){
        String url = CommonApi.queryComments();
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp",System.currentTimeMillis());
        params.put("pageNum",pageSize);
        params.put("sid",id);
        params.put("currentPage",pageNo);

        // the access token stays out of the log
        JSONObject logParams = (JSONObject) params.clone();
        logParams.remove("accessToken");
        Log.d("http","params: "+logParams.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(),defaultHttpCallback);
    }
}
