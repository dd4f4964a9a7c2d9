/*
 * Loads a page of modules of one fixed type, 10 per page and sorted by ctime -1, and passes the
 * parsed list to the single registered listener. Errors and non-zero codes arrive through the same
 * onSuccess with a null list, so the listener must treat null as failure.
 */
package com.evterio.discovery.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.discovery.model.ModuleListResult;

import java.util.List;

public class ModuleApi {

    public void queryAppModule4page(final int pageNo) {
        String url = Api.queryAppModule4page();
        JSONObject params = new JSONObject();
        params.put("pageNum", 10);
        params.put("currentPage", pageNo);
        JSONObject subJSON = new JSONObject();
        // The module type filter comes from ModuleTypeManger for a fixed word, so every call asks
        // for the same type and only the page changes.
        subJSON.put("type", ModuleTypeManger.getWordType("党建"));
        params.put("conditionParam", subJSON);
        JSONObject subJSON2 = new JSONObject();
        subJSON2.put("ctime", -1);
        params.put("sort", subJSON2);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "queryAppModule4page: " + response);
                ModuleListResult moduleListResult = JSON.parseObject(response, ModuleListResult.class);
                // Only code 0 counts as success; the results list inside data is then passed on as
                // parsed.
                if(moduleListResult != null && moduleListResult.getCode() == 0){
                    handleSuccess(pageNo, moduleListResult.getData().getResults());
                }else{
                    handleSuccess(pageNo, null);
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                Log.e("TAG", String.valueOf(error.getMessage()));
                error.printStackTrace();
                handleSuccess(pageNo, null);
            }
        });
    }

    /**
     * Silently drops the reply when no listener is set; setting a new listener replaces the old
     * one.
     */
    private void handleSuccess(int pageNo, List<ModuleModel> result){
        if(listener != null){
            listener.onSuccess(pageNo, result);
        }
    }

    private ModuleListener listener;

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    public interface ModuleListener{
        void onSuccess(int pageNo, List<ModuleModel> result);
    }
}
