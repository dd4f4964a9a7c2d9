/*
 * Loads one page of road-condition posts in two chained requests: a paged JSON POST for the posts,
 * then a batch lookup of their like counts, after which the page is handed to the NoteListener.
 * Between the two requests, noteIds and showModels hold the current page, and index i in noteIds
 * matches index i in showModels. Failures go through the same onSuccess callback with a null list
 * instead of a separate error path. A failed like-count lookup still delivers the page with its
 * existing counts.
 */
package com.evterio.discovery.page.roadcondition;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.discovery.model.PostsResult;
import com.evterio.discovery.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoadConditionApi {

    /**
     * Receives each page result; it is checked for null before each call, so results are dropped
     * while it is unset.
     */
    private NoteListener listener;
    /**
     * Post ids of the last fetched page, in the same order as showModels; buildIds and
     * setLikeCount read it.
     */
    private ArrayList<String> noteIds;
    private ArrayList<PostModel> showModels;

    /**
     * 接口：根据条件分页查询稿件信息
     * 分页查询文稿信息，条件过滤并按照时间逆序排序
     *
     * @param pageNo
     */
    public void queryPost4page(final int pageNo) {
        String url = Api.queryPost4page();
        JSONObject params = new JSONObject();

        // "pageNum" is sent as a fixed 10, and "currentPage" is the page number requested by the
        // caller.
        params.put("pageNum", 10);
        params.put("currentPage", pageNo);

        // Sort keys, both with -1, with isTop listed before utime_Long.
        JSONObject sortJson = new JSONObject();
        sortJson.put("isTop", -1);
        sortJson.put("utime_Long", -1);
        params.put("sort", sortJson);

        // Filter conditions: the type is looked up by a word label in ModuleTypeManger, with
        // isCache "yes" and status 1.
        JSONObject subJSON = new JSONObject();
        subJSON.put("type", ModuleTypeManger.getWordType("路况贴"));
        subJSON.put("isCache", "yes");
        subJSON.put("status", 1);
        params.put("conditionParam", subJSON);

        Log.d("http", "params: " + params.toString());

        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String json) {
                Log.d("TAG", "queryAppModule4page: " + json);
                PostsResult contentListModel = JSON.parseObject(json, PostsResult.class);
                // Only a parsed result with code 0 counts as success; a null parse or any other
                // code reaches the listener as a null list for this page.
                if (contentListModel != null && contentListModel.getCode() == 0) {
                    handleSuccess(pageNo, contentListModel.getData());
                } else {
                    if (listener != null) {
                        listener.onSuccess(pageNo, null);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                Log.e("TAG", "queryPost4page error:" + error.getMessage());
                error.printStackTrace();
                if (listener != null) {
                    listener.onSuccess(pageNo, null);
                }
            }
        });
    }

    /**
     * Resets both per-page fields first; on a non-empty result, showModels becomes the server's
     * list itself, so setLikeCount later updates those same objects.
     */
    private void handleSuccess(int pageNo, ArrayList<PostModel> datas) {
        showModels = new ArrayList<PostModel>();
        noteIds = new ArrayList<>();
        if (null != datas && datas.size() > 0) {
            for (PostModel model : datas) {
                noteIds.add(model.getPostId());
            }
            showModels = datas;
        }
        // With no ids the page is delivered at once as an empty list, and the like-count request
        // is skipped.
        if (noteIds.size() == 0 && listener != null) {
            if (listener != null) {
                listener.onSuccess(pageNo, showModels);
            }
        } else {
            // Non-empty page: delivery waits until the like counts have been requested.
            queryLikeNum(pageNo, datas);
        }
    }

    /**
     * 批量查询点赞数
     */
    private void queryLikeNum(final int pageNo, final ArrayList<PostModel> data) {
        String url = Api.querySupportNumBatch();
        Map<String, String> params = new HashMap<>();
        params.put("beCountIds", buildIds());
        params.put("token", "TOKEN");
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String json) {
                Log.d("TAG", "querySupportNumBatch data:" + json);
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject != null) {
                    // Counts are applied only when the response code is 0; the page is delivered
                    // below whether or not they were applied.
                    if (jsonObject.getInteger("code") == 0) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        setLikeCount(dataJson);
                    }
                } else {
                    Log.e("TAG", "query pv uv failed ");
                }
                if (listener != null) {
                    listener.onSuccess(pageNo, showModels);
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                Log.e("TAG", "querySupportNumBatch error:" + error.getMessage());
                if (listener != null) {
                    listener.onSuccess(pageNo, showModels);
                }
            }
        });
    }

    /**
     * dataJson maps post id to like count, and the lookup is by index: noteIds[i] updates
     * showModels[i]. For example, with ids ["a","b"] and data {"b":5}, only the second post gets
     * 5, and the first keeps its existing count.
     */
    public void setLikeCount(JSONObject dataJson) {
        if (dataJson != null && noteIds != null && noteIds.size() > 0) {
            for (int index = 0; index < noteIds.size(); index++) {
                Integer likeNum = dataJson.getInteger(noteIds.get(index));
                if (likeNum == null) {
                    continue;
                }
                PostModel model = showModels.get(index);
                model.setLikeNum(likeNum);
                showModels.set(index, model);
            }
        }
    }

    /**
     * Joins the ids with commas and then cuts the last character: ["a","b"] becomes "a,b,", then
     * "a,b". With no ids the builder holds a lone comma, so the result has zero length.
     */
    private String buildIds() {
        StringBuilder sb = new StringBuilder();
        if (null != noteIds && noteIds.size() > 0) {
            for (String str : noteIds) {
                sb.append(str).append(",");
            }
        } else {
            sb.append(",");
        }
        String ids = sb.toString().substring(0, sb.toString().length() - 1);
        return ids;
    }

    public void setListener(NoteListener listener) {
        this.listener = listener;
    }

    /**
     * One callback for results and failures; moduleModels is null when the post query fails or
     * returns a non-zero code.
     */
    public interface NoteListener {
        void onSuccess(int pageNo, List<PostModel> moduleModels);
    }

}
