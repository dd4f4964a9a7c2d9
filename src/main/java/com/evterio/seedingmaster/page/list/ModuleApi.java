/*
 * Requests one page of labels for a named module and hands the result list to a listener. It
 * passes null instead when the server reports a non-zero code, the body cannot be parsed, or the
 * request fails. The listener is called on each of these outcomes, so it must treat null as having
 * no labels.
 */
package com.evterio.seedingmaster.page.list;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.seedingmaster.model.LabelListResult;
import com.evterio.seedingmaster.network.Api;

import java.util.List;

public class ModuleApi {

    private ModuleListener listener;

    public void queryAppModule4page(final int pageNo, String modelName) {
        String url = Api.queryModuleLabel4Page();
        JSONObject params = new JSONObject();
        // This uses the same paging shape as the post query: a fixed 10 in pageNum and the
        // requested page in currentPage.
        params.put("pageNum", 10);
        params.put("currentPage", pageNo);
        JSONObject subJSON = new JSONObject();
        subJSON.put("moduleName", modelName);
        params.put("conditionParam", subJSON);

        JSONObject sortJSON = new JSONObject();
        // "order" with -1 is the only sort key sent.
        sortJSON.put("order", -1);
        params.put("sort", sortJSON);

        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2,
                url, params.toString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.d("TAG", "queryAppModule4page: " + data);
                        LabelListResult moduleListResult = JSON.parseObject(data, LabelListResult.class);
                        if (moduleListResult != null && moduleListResult.getCode() == 0) {
                            handleSuccess(pageNo, moduleListResult.getData().getResults());
                        } else {
                            handleSuccess(pageNo, null);
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        Log.e("TAG", String.valueOf(t.getMessage()));
                        t.printStackTrace();
                        handleSuccess(pageNo, null);
                    }
                });
    }

    /**
     * The result is dropped silently when no listener is set, so setListener must be called before
     * the response arrives.
     */
    private void handleSuccess(int pageNo, List<LabelModel> moduleModels) {
        if (listener != null) {
            listener.onSuccess(pageNo, moduleModels);
        }
    }

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    public interface ModuleListener {
        void onSuccess(int pageNo, List<LabelModel> moduleModels);
    }
}
