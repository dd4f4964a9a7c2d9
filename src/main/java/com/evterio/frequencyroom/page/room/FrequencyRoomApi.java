/*
 * Loads one page of a module's posts from the server and turns it into display rows. Page 1 starts
 * with a header row carrying the module, followed by one row per post. The request runs through
 * DefaultHttpManager. Its callback either fills the shared row list and reports it through
 * onSuccess, or reports onError with the same page number. The listener should be set before
 * queryPostByModuleId, since callbacks are dropped while none is set.
 */
package com.evterio.frequencyroom.page.room;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ModuleDetailResult;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.frequencyroom.model.FrequencyShowModel;
import com.evterio.frequencyroom.network.Api;

import java.util.ArrayList;
import java.util.List;

public class FrequencyRoomApi {

    private String id;
    private FrequencyRoomListener listener;
    /**
     * One list is reused across requests and cleared at each successful response, so a listener
     * must copy the rows it keeps.
     */
    private List<FrequencyShowModel> showModelList;

    public FrequencyRoomApi(String id) {
        this.id = id;
        showModelList = new ArrayList<>();
    }

    /**
     * Asks for pageNo with ten posts per page. A response with 4 posts on page 2 yields 4 rows,
     * while page 1 with 4 posts yields 5, counting the header.
     */
    public void queryPostByModuleId(final int pageNo) {
        String url = Api.queryPostByModelId();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage", pageNo);
        jsonObject.put("pageNum", 10);
        jsonObject.put("moduleId", id);
        Log.d("http", jsonObject.toJSONString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "api/xy/app/v1/queryPostByModuleId: " + data);
                ModuleDetailResult mResult = JSON.parseObject(data, ModuleDetailResult.class);
                // A missing result or any code other than 0 goes to the error path.
                if (mResult != null && mResult.getCode() == 0) {
                    showModelList.clear();
                    ModuleModel moduleModel = mResult.getData().getModuleMap();

                    if (pageNo == 1) {
                        FrequencyShowModel frequencyShowModel = new FrequencyShowModel();
                        frequencyShowModel.setType(0);
                        frequencyShowModel.setModuleModel(moduleModel);
                        showModelList.add(frequencyShowModel);
                    }

                    addNotes(pageNo, mResult.getData().getPostList(), moduleModel.getRemark());
                } else {
                    handleError(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG", String.valueOf(throwable.getMessage()));
                throwable.printStackTrace();
                handleError(pageNo);
            }
        });
    }

    private void handleError(int pageNo) {
        if (listener != null) {
            listener.onError(pageNo);
        }
    }

    /**
     * Each post is tagged with the module's remark and this room's id before wrapping. onSuccess
     * is called even when the page has no posts, which leaves page 1 with only its header.
     */
    private void addNotes(int pageNo, List<PostModel> postModelList, String url) {
        if (postModelList != null && postModelList.size() > 0) {
            for (PostModel postModel : postModelList) {
                postModel.setRemark(url);
                postModel.setModuleId(id);
                FrequencyShowModel frequencyShowModel = new FrequencyShowModel();
                frequencyShowModel.setType(1);
                frequencyShowModel.setPostModel(postModel);
                showModelList.add(frequencyShowModel);
            }
        }
        if (listener != null) {
            listener.onSuccess(pageNo, showModelList);
        }
    }

    public void setListener(FrequencyRoomListener listener) {
        this.listener = listener;
    }

    public interface FrequencyRoomListener {
        void onSuccess(int pageNo, List<FrequencyShowModel> showModelList);

        void onError(int pageNo);
    }
}
