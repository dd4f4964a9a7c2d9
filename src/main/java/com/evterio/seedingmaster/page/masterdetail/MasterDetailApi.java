/*
 * Loads one page of posts for a label in two requests: a JSON POST for the posts, then a batch
 * query of like counts for the returned post ids. Pages hold 10 posts, sorted on isTop and
 * ctime_Long, each with -1. Like counts are written into showModelList by index, matching noteIds.
 * The listener gets the list through onSuccess, or onError when the post request fails or returns
 * a nonzero code. A failed like-count query still reports success, with the counts left unchanged.
 */
package com.evterio.seedingmaster.page.masterdetail;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.seedingmaster.model.LabelNoteListResult;
import com.evterio.seedingmaster.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterDetailApi {

    private String id;
    private MasterNoteListener listener;
    private List<String> noteIds;
    private List<PostModel> showModelList;

    public MasterDetailApi(String id) {
        this.id = id;
        showModelList = new ArrayList<>();
    }

    /**
     * pageNo is sent as currentPage and passed unchanged to each listener callback for this
     * request.
     */
    public void queryPost4page(final int pageNo) {
        String url = Api.queryPost4page();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage",pageNo);
        jsonObject.put("pageNum",10);
        jsonObject.put("labelId",id);
        JSONObject sortJson = new JSONObject();
        sortJson.put("isTop",-1);
        sortJson.put("ctime_Long",-1);
        jsonObject.put("sort",sortJson);
        JSONObject subJSON = new JSONObject();
        subJSON.put("isCache","yes");
        subJSON.put("status",1);
        jsonObject.put("conditionParam",subJSON);
        Log.d("http", "params: " + jsonObject.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "api/xy/app/v1/queryPostByModuleId: " + data);
                LabelNoteListResult result = JSON.parseObject(data, LabelNoteListResult.class);
                if (result != null && result.getCode() == 0) {
                    // The previous page is emptied here, and preparedIds then replaces
                    // showModelList with this page's list.
                    showModelList.clear();
                    preparedIds(pageNo, result.getData());
                } else {
                    handleError(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                handleError(pageNo);
            }
        });
    }

    private void preparedIds(int pageNo, List<PostModel> data) {
        // noteIds is rebuilt in the same order as data, so index i in noteIds matches
        // showModelList.get(i) in setLikeCount.
        if (noteIds == null) {
            noteIds = new ArrayList<>();
        } else {
            noteIds.clear();
        }
        showModelList = data;
        if (data != null && data.size() > 0) {
            for (PostModel postModel : data) {
                noteIds.add(postModel.getPostId());
            }
        }
        // With no ids (null or empty data), the page is reported at once and the like query is
        // skipped. If listener is null, checkLikeNum runs with an empty id string instead.
        if (noteIds.size() == 0 && listener != null) {
            listener.onSuccess(pageNo, data);
        } else {
            checkLikeNum(pageNo);
        }
    }

    private String buildIds() {
        StringBuilder sb = new StringBuilder();
        if (noteIds != null && noteIds.size() > 0) {
            for (String id : noteIds) {
                sb.append(id);
                sb.append(",");
            }
        } else
            sb.append(",");
        // The last character is cut: ids a,b build "a,b," and give "a,b". With no ids, the lone
        // comma is cut, which gives an empty string.
        String ids = sb.toString().substring(0, sb.toString().length() - 1);
        return ids;
    }

    private void checkLikeNum(final int pageNo) {
        String url = Api.querySupportNumBatch();
        Map<String, String> params = new HashMap<>();
        params.put("beCountIds", buildIds());
        params.put("token", "TOKEN");
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "querySupportNumBatch data:" + data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null) {
                    // Counts are applied only for code 0. Otherwise the page is still reported
                    // with its counts unchanged.
                    if (jsonObject.getInteger("code") == 0) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        setLikeCount(pageNo, dataJson);
                    }
                } else {
                    Log.e("TAG", "query pv uv failed ");
                }
                // Reached whether or not counts were applied, so a parsed post page leads to
                // onSuccess.
                handleSuccess(pageNo);
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "querySupportNumBatch error:" + t.getMessage());
                handleSuccess(pageNo);
            }
        });
    }

    /**
     * Example: noteIds [p1, p2] with dataJson {"p2": 5} leaves post 0 unchanged and sets post 1's
     * like count to 5.
     */
    private void setLikeCount(int pageNo, JSONObject dataJson) {
        if (noteIds != null && noteIds.size() > 0) {
            for (int i = 0; i < noteIds.size(); i++) {
                // dataJson maps each postId to its count; an id missing from it yields null, and
                // that post keeps its current count.
                Integer count = dataJson.getInteger(noteIds.get(i));
                if (count == null) {
                    continue;
                }
                PostModel postModel = showModelList.get(i);
                postModel.setLikeNum(count);
                showModelList.set(i, postModel);
            }
        }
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

    public void setListener(MasterNoteListener listener) {
        this.listener = listener;
    }

    public interface MasterNoteListener {

        void onDetail(ModuleModel module);

        void onError(int pageNo);

        /**
         * list can be null when the post query returned no data, because preparedIds passes data
         * through unchanged.
         */
        void onSuccess(int pageNo, List<PostModel> list);
    }
}
