/*
 * Fetches one fixed page of modules of a single type from the server and passes the resulting
 * list, or null, to one registered listener. queryAppModule4page builds a JSON body with paging, a
 * type condition and a sort on ctime, then posts it through the shared DefaultHttpManager. The
 * response and error callbacks both end in handleSuccess. The listener must be set before the
 * reply arrives, because handleSuccess drops the result when no listener is registered.
 */
package com.evterio.frequencyroom.page.livelist;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.frequencyroom.model.ModuleListModel;
import com.evterio.frequencyroom.model.ModuleListResult;
import com.evterio.frequencyroom.network.Api;

import java.util.List;

public class ModuleApi {
    private ModuleListener listener;

    public void queryAppModule4page() {
        String url = Api.queryAppModule4page();
        JSONObject params = new JSONObject();
        // The paging values are constant and no paging state is kept, so every call asks for the
        // same page.
        params.put("pageNum", 10);
        params.put("currentPage", 1);
        JSONObject subJSON = new JSONObject();
        // The type condition comes from ModuleTypeManger, looked up by the word "音频直播".
        subJSON.put("type", ModuleTypeManger.getWordType("音频直播"));
        params.put("conditionParam", subJSON);
        JSONObject sortJSON = new JSONObject();
        sortJSON.put("ctime", -1);
        params.put("sort", sortJSON);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.e("TAG", "queryAppModule4page: " + response);

                // A list is produced only when the parsed result is non-null and its code is 0.
                // Any other outcome reports null.
                ModuleListResult moduleListResult = JSON.parseObject(response, ModuleListResult.class);
                if (moduleListResult != null && moduleListResult.getCode() == 0) {
                    // getData is cast to ModuleListModel, so on this path the result's data must
                    // be of that type.
                    handleSuccess(((ModuleListModel) moduleListResult.getData()).getResults());
                } else {
                    handleSuccess(null);
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                Log.e("TAG", String.valueOf(error.getMessage()));
                error.printStackTrace();
                // A failed request is reported like a non-zero code, as a null list, so the
                // listener gets exactly one callback either way.
                handleSuccess(null);
            }
        });
    }

    /**
     * Despite its name, this is also called with null for failures. Without a listener it does
     * nothing.
     */
    private void handleSuccess(List<ModuleModel> resultList) {
        if (listener != null) {
            listener.onSuccess(resultList);
        }
    }

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    /**
     * Gets null instead of a list whenever the request failed or the server code was not 0.
     */
    public interface ModuleListener {
        void onSuccess(List<ModuleModel> resultList);
    }
}
