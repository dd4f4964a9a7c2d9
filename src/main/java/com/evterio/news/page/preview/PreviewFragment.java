/*
 * Loads the material list for one live room into a recycler list run by BaseRecyclerViewFragment.
 * newInstance writes the room id into the arguments bundle, getDataFromBundle reads it back, and
 * requestData posts it as a JSON body. Each successful response is parsed into a PreviewResult and
 * passed to the adapter that getAdapter created.
 */
package com.evterio.news.page.preview;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.model.PreviewResult;
import com.evterio.news.network.Api;

public class PreviewFragment extends BaseRecyclerViewFragment {
    private final static String ID = "ID";
    private String id;
    private PreviewAdapter adapter;

    /**
     * Keeps the id in the arguments bundle under the ID key so it survives fragment recreation;
     * getDataFromBundle reads it back with the same key.
     */
    public static PreviewFragment newInstance(final String id) {
        PreviewFragment previewFragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        previewFragment.setArguments(bundle);
        return previewFragment;
    }

    @Override
    public void getDataFromBundle() {
        super.getDataFromBundle();
        id = getArguments().getString(ID);
    }

    @Override
    public void requestData(final int pageNo) {
        String url = Api.queryMaterialByRoomId();
        JSONObject params = new JSONObject();
        params.put("liveRoomId", id);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String response) {
                PreviewResult previewResult = JSON.parseObject(response, PreviewResult.class);
                Log.d("TAG", "data:::" + response);
                // A null parse result or a nonzero code leaves the adapter and its rows untouched.
                if (previewResult != null && previewResult.getCode() == 0) {
                    // Only the first page clears the existing rows and calls requestComplete.
                    if (pageNo == 1) {
                        adapter.getData().clear();
                        // 首次加载完成
                        requestComplete();
                    }
                    adapter.setData(previewResult.getData());
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onResponseError(Throwable ex) {
                Log.e("TAG",  String.valueOf(ex.getMessage()));
                ex.printStackTrace();
            }
        });

    }

    /**
     * The adapter is kept in a field because handleResponse fills it, so requestData depends on
     * this method having run first.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new PreviewAdapter();
        return adapter;
    }

}
