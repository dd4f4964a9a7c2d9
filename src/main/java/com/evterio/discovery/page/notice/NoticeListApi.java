/*
 * Requests one page of posts for a label id and reports the result to a listener. queryPost4page
 * builds a JSON body with the page number, a fixed size of 10, the label id, sort keys and
 * condition keys, then posts it through DefaultHttpManager. A parsed result with code 0 goes to
 * onSuccess. Any other code, an unparsed body or a transport failure goes to onError with the same
 * page number. With no listener set, results are dropped.
 */
package com.evterio.discovery.page.notice;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.discovery.model.LabelNoteListResult;
import com.evterio.discovery.network.Api;

import java.util.ArrayList;

public class NoticeListApi {

    private String id;
    private NoticeListener listener;
    /**
     * Holds only the latest page's data; each success replaces it rather than accumulating pages.
     */
    private ArrayList<PostModel> showModelList;

    public NoticeListApi(String id){
        this.id = id;
        this.showModelList = new ArrayList<>();
    }
    public void queryPost4page(final int pageNo) {
        final String url = Api.queryPost4page();
        JSONObject jsonObject = new JSONObject();
        // The page size is fixed at 10, and currentPage comes straight from the caller.
        jsonObject.put("currentPage", pageNo);
        jsonObject.put("pageNum", 10);
        // 公告标签id
        jsonObject.put("labelId", id);
        // The sort object sends isTop and utime_Long, each set to -1.
        JSONObject sortJson = new JSONObject();
        sortJson.put("isTop", -1);
        sortJson.put("utime_Long", -1);
        jsonObject.put("sort", sortJson);
        JSONObject subJSON = new JSONObject();
        subJSON.put("isCache", "yes");
        subJSON.put("status", 1);
        jsonObject.put("conditionParam", subJSON);
        Log.d("http", "params: " + jsonObject.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "api/xy/app/v1/queryPostByModuleId: " + data);
                LabelNoteListResult result = JSON.parseObject(data,LabelNoteListResult.class);
                // A null parse result or any nonzero code counts as an error.
                if(result != null && result.getCode() == 0){
                    // Empties the previous list object before the field is pointed at the new
                    // data. getData() may be null, which the fragment's listener treats as an
                    // empty page.
                    showModelList.clear();
                    showModelList = result.getData();
                    handleSuccess(pageNo);
                }else{
                    handleError(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                // String.valueOf keeps a null exception message from breaking the log call.
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                handleError(pageNo);
            }
        });
    }

    /**
     * Both handlers skip silently when no listener has been set.
     */
    private void handleError(int pageNo) {
        if(listener != null){
            listener.onError(pageNo);
        }
    }

    private void handleSuccess(int pageNo) {
        if(listener != null){
            listener.onSuccess(pageNo, showModelList);
        }
    }
    public void setListener(NoticeListener listener){
        this.listener = listener;
    }
    public interface NoticeListener {
        public void onSuccess(int pageNo, ArrayList<PostModel> showModelList);
        public void onError(int pageNo);
    }
}
