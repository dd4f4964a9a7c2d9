/*
 * Posts a paged query for the current user's followed items and reports the result to one
 * registered listener. The request carries the user id from the IUserData service, the follow type
 * (TYPE_NEWS or TYPE_PEOPLE), a page size and the page number. Every outcome goes through
 * onSuccess, and failures pass null data.
 */
package com.evterio.usercenter.collection;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.model.CollectionModel;
import com.evterio.usercenter.model.CollectionResult;
import com.evterio.usercenter.network.Api;

import java.util.ArrayList;

public class CollectionApi {

    public static String TYPE_NEWS = "collection";

    public static String TYPE_PEOPLE = "fans";

    public void queryCollectionList(final int currentPage, String beFollowedType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("fansId", IService.getService(IUserData.class).getUserId());
        jsonObject.put("beFollowedType", beFollowedType);
        // Asks for 10 items per page. currentPage is passed through as the caller gives it and
        // echoed back to the listener.
        jsonObject.put("pageNum", 10);
        jsonObject.put("currentPage", currentPage);
        String url = Api.queryCollectionList();
        Log.d("http", "url--- " + url);
        Log.d("http", "params--- " + jsonObject.toString());

        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(),
                new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.d("TAG", "/queryCollectionList: " + data);
                        CollectionResult collectionResult = JSON.parseObject(data, CollectionResult.class);
                        // Only code 0 counts as success. A null parse result or any other code is
                        // reported with null data, the same way as a network error.
                        if (collectionResult != null&&collectionResult.getCode()==0) {

                            if (listener != null) {
                                listener.onSuccess(currentPage, collectionResult.getData());
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(currentPage, null);
                            }
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        if (listener != null) {
                            listener.onSuccess(currentPage, null);
                        }
                    }
                });
    }

    /**
     * Must be set before a response arrives, because results are dropped while it is null.
     */
    private CollectionListener listener;

    public void setListener(CollectionListener listener) {
        this.listener = listener;
    }

    public interface CollectionListener {
        void onSuccess(int pageNo, ArrayList<CollectionModel> data);
    }
}
