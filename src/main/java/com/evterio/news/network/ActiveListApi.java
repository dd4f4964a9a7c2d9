/*
 * Fetches one page of the activity list and hands it to a listener. queryPost4page posts the page
 * number and page size as JSON and parses the reply into ActiveListResult. It then refills the
 * shared showModelList and reports success or failure for that page. The listener must be set
 * before the reply arrives, or the result is dropped.
 */
package com.evterio.news.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.ActiveListResult;
import com.evterio.news.model.ActiveModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表 网络请求处理
 */

public class ActiveListApi {

    private NoticeListener listener;
    /**
     * One list reused for every page: it is cleared on each successful reply, so it holds only the
     * latest page and the listener should copy it before the next request.
     */
    private ArrayList<ActiveModel> showModelList = new ArrayList<>();
    private String id;


    public void queryPost4page(final int pageNo) {


        String url = Api.getActiveUrl();

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("currentPage", pageNo);
        // Page size sent to the server; the reply is not checked against it.
        jsonObject.put("pageNum", 10);

        Log.e("http", url + "params: " + jsonObject.toString());

        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String s) {

                Log.e("ActiveListApi", s);
                ActiveListResult activeListResult = JSON.parseObject(s, ActiveListResult.class);
                // Code 0 is the only success case; a null parse or any other code reports an error
                // for this page.
                if (activeListResult != null && activeListResult.getCode() == 0) {
                    showModelList.clear();
                    ActiveListResult.DataBean data = activeListResult.getData();
                    if (data != null) {
                        List<ActiveModel> results = data.results;
                        if (results != null && !results.isEmpty()) {
                            showModelList.addAll(results);
                        }
                    }
                    // Success is reported even when data or results are missing, and the listener
                    // then gets an empty list.
                    handleSuccess(pageNo);
                } else {
                    handleError(pageNo);
                }

            }

            @Override
            public void onResponseError(Throwable e) {
                e.printStackTrace();
                handleError(pageNo);
            }
        });
    }


    private void handleError(int pageNo) {

        if (listener != null) {
            listener.onError(pageNo);
        }
    }

    private void handleSuccess(int pageNo) {
        if (listener != null) {
            listener.onSuccess(pageNo, showModelList);
        }
    }

    //设置事件监听
    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }


    public interface NoticeListener {
        void onSuccess(int pageNo, ArrayList<ActiveModel> topicModel);

        void onError(int pageNo);
    }
}
