/*
 * Fetches a page of labels from the module-label endpoint and hands the result to listeners
 * registered on the instance. Each query method builds a JSON body with paging, a filter object
 * under conditionParam and a sort object, posts it through DefaultHttpManager, parses the reply as
 * LabelListResult and forwards the results list. Failures and non-zero codes are reported through
 * the same onSuccess callbacks with a null list, so listeners must treat null as the error case.
 */
package com.evterio.discovery.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.discovery.model.LabelListResult;

import java.util.List;

public class LabelApi {

    /**
     * Queries by module name, 20 per page, sorted with order -1; for example pageNo 2 and name
     * "news" posts {pageNum:20, currentPage:2, conditionParam:{moduleName:"news"},
     * sort:{order:-1}}.
     */
    public void queryAppModule4page(final String moduleName, final int pageNo) {
        String url = Api.queryModuleLabel4Page();
        JSONObject params = new JSONObject();
        params.put("pageNum", 20);
        params.put("currentPage", pageNo);
        JSONObject subJSON = new JSONObject();
        subJSON.put("moduleName", moduleName);
        params.put("conditionParam", subJSON);
        JSONObject subJSON2 = new JSONObject();
        subJSON2.put("order", -1);
        params.put("sort", subJSON2);
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.e("TAG", "queryAppModule4page: " + response);
                LabelListResult labelListResult = JSON.parseObject(response, LabelListResult.class);
                if(labelListResult != null && labelListResult.getCode() == 0){
                    // Both listener kinds are notified here, the ModelListener also receiving the
                    // module name so one listener can tell replies for several names apart.
                    handleSuccess(pageNo, labelListResult.getData().getResults());
                    handleSuccess(pageNo, labelListResult.getData().getResults(),moduleName);
                }else{
                    handleSuccess(pageNo, null);
                    handleSuccess(pageNo, null,moduleName);
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                Log.e("TAG", String.valueOf(error.getMessage()));
                error.printStackTrace();
                handleSuccess(pageNo, null);
                handleSuccess(pageNo, null,moduleName);
            }
        });
    }

    /**
     * Queries by module id; only the ModuleListener is notified, never the ModelListener.
     */
    public void queryAppModule4pageById(final String searchKey,final String labelType,final String moduleId, final int pageNo) {
        String url = Api.queryModuleLabel4Page();
        JSONObject params = new JSONObject();
        params.put("pageNum", 20);
        params.put("currentPage", pageNo);
        JSONObject subJSON = new JSONObject();
        subJSON.put("moduleId", moduleId);
        // Filters by labelType only when searchKey is empty; otherwise labelType is dropped and a
        // top-level keyWord/keyValue pair searches labelName for searchKey, so the search ignores
        // label type.
        if(TextUtils.isEmpty(searchKey)){
            subJSON.put("labelType", labelType);
        }else{
            params.put("keyWord","labelName");
            params.put("keyValue",searchKey);
        }
        params.put("conditionParam", subJSON);
        JSONObject subJSON2 = new JSONObject();
        subJSON2.put("order", -1);
        params.put("sort", subJSON2);
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "queryAppModule4page: " + response);
                LabelListResult labelListResult = JSON.parseObject(response, LabelListResult.class);
                if(labelListResult != null && labelListResult.getCode() == 0){
                    handleSuccess(pageNo, labelListResult.getData().getResults());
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
     * Does nothing when no listener is set, so replies arriving before setListener is called are
     * lost.
     */
    private void handleSuccess(int pageNo, List<LabelModel> result){
        if(listener != null){
            listener.onSuccess(pageNo, result);
        }
    }
    private void handleSuccess(int pageNo, List<LabelModel> result,String name){
        if(modelListener != null){
            modelListener.onSuccess(pageNo, result, name);
        }
    }


    /**
     * Each kind holds one listener; calling the matching setListener again replaces it, and
     * passing null stops notifications.
     */
    private ModuleListener listener;
    private ModelListener modelListener;

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    /**
     * Overloaded with the setter above; which field gets set is chosen by the argument's declared
     * type.
     */
    public void setListener(ModelListener listener){
            this.modelListener = listener;
    }

    public interface ModuleListener{
        void onSuccess(int pageNo, List<LabelModel> result);
    }

    public interface ModelListener{
        void onSuccess(int pageNo, List<LabelModel> result ,String name);
    }
}
