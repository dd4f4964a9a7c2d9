/*
 * Loads one page of posts for a fixed word type, then makes a second request for those posts' like
 * counts and merges them in before notifying a single listener. queryPost4page sends the page
 * query. Its response, or its failure, goes to handleSuccess(int, List), which wraps each post in
 * a type-1 show model and collects the post ids in the same order. If there are ids, queryLikeNum
 * sends them as one comma-joined string, setLikeCount writes the counts back by index, and
 * handleSuccess(int) delivers showModels. showModels and noteIds are instance state replaced on
 * each page, so overlapping page requests share them.
 */
package com.evterio.seedingmaster.page.list;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.ModuleTypeManger;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.seedingmaster.model.PostsResult;
import com.evterio.seedingmaster.model.SeedingMasterShowModel;
import com.evterio.seedingmaster.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MastNoteListApi {

    private MastNoteListener listener;
    /**
     * Post ids of the current page, index-aligned with showModels because both are filled in the
     * same loop; setLikeCount depends on this pairing.
     */
    private List<String> noteIds;

    public void queryPost4page(final int pageNo) {
        String url = Api.queryPost4page();
        JSONObject params = new JSONObject();
        // "pageNum" carries a fixed 10 while "currentPage" carries the requested page number.
        params.put("pageNum", 10);
        params.put("currentPage", pageNo);
        JSONObject subJSON = new JSONObject();
        subJSON.put("type", ModuleTypeManger.getWordType("主播"));
        subJSON.put("isCache", "yes");
        subJSON.put("status", 1);
        params.put("conditionParam", subJSON);

        JSONObject sortJson = new JSONObject();
        // Both sort keys are sent with -1, with isTop placed before ctime_Long.
        sortJson.put("isTop", -1);
        sortJson.put("ctime_Long", -1);

        params.put("sort", sortJson);

        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2,
                url, params.toString(), new DefaultHttpCallback<String>() {
                    @Override
                    public void handleResponse(String data) {
                        Log.d("TAG", "queryAppModule4page: " + data);
                        PostsResult postsResult = JSON.parseObject(data, PostsResult.class);
                        // A null parse result or a non-zero code is treated like an empty page, so
                        // the listener is still reached.
                        if (postsResult != null && postsResult.getCode() == 0) {
                            List<PostModel> postModels = postsResult.getData();
                            handleSuccess(pageNo, postModels);
                        } else {
                            handleSuccess(pageNo, null);
                        }
                    }

                    @Override
                    public void onResponseError(Throwable t) {
                        Log.e("TAG", String.valueOf(t.getMessage()));
                        t.printStackTrace();
                        // A network error also ends in an empty page, so the caller always gets a
                        // callback.
                        handleSuccess(pageNo, null);
                    }
                });
    }

    private List<SeedingMasterShowModel> showModels;

    private void handleSuccess(int pageNo, List<PostModel> postModels) {
        // Both lists are rebuilt from scratch, which discards the previous page's entries.
        showModels = new ArrayList<>();
        noteIds = new ArrayList<>();
        if (postModels != null && postModels.size() > 0) {
            for (PostModel postModel : postModels) {
                SeedingMasterShowModel showModel = new SeedingMasterShowModel();
                showModel.setType(1);
                showModel.setPostModel(postModel);

                showModels.add(showModel);

                noteIds.add(postModel.getPostId());
            }
        }

        // With no ids there is nothing to count, so the list, possibly empty, is delivered at once
        // without the like query.
        if (noteIds.size() == 0 && listener != null) {
            listener.onSuccess(pageNo, showModels);
        } else {
            queryLikeNum(pageNo);
        }
    }

    /**
     * Joins noteIds with commas. For example, ids "a", "b" and "c" become "a,b,c," and the final
     * substring drops the trailing comma to give "a,b,c". When there are no ids, a lone comma is
     * appended so the trim still has a character to remove.
     */
    private String buildIds() {
        StringBuilder sb = new StringBuilder();
        if (noteIds != null && noteIds.size() > 0) {
            for (String id : noteIds) {
                sb.append(id);
                sb.append(",");
            }
        } else {
            sb.append(",");
        }
        String ids = sb.toString().substring(0, sb.toString().length() - 1);

        return ids;
    }

    private void queryLikeNum(final int pageNo) {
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
                    // Counts are applied only when code is 0. Any other code, or an unparsable
                    // body, leaves the counts unchanged but still delivers the list below.
                    if (jsonObject.getInteger("code") == 0) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        setLikeCount(pageNo, dataJson);
                    }
                } else {
                    Log.e("TAG", "query pv uv failed ");
                }
                // Delivery happens after every response, whether or not counts were merged.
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
     * Copies counts from dataJson, keyed by post id, into the show model at the same index. Ids
     * absent from dataJson, or a null dataJson, keep their earlier like number.
     */
    public void setLikeCount(final int pageNo, final JSONObject dataJson) {
        // 将数据填充到model中去
        if (noteIds != null && noteIds.size() > 0) {
            for (int i = 0; i < noteIds.size(); i++) {
                Integer count = dataJson == null ? null : dataJson.getInteger(noteIds.get(i));
                if (count == null) {
                    continue;
                }
                SeedingMasterShowModel showModel = showModels.get(i);
                PostModel postModel = showModel.getPostModel();
                postModel.setLikeNum(count);
                showModel.setPostModel(postModel);
                showModels.set(i, showModel);
            }
        }
    }

    private void handleSuccess(int pageNo) {
        if (listener != null) {
            listener.onSuccess(pageNo, showModels);
        }
    }

    public void setListener(MastNoteListener listener) {
        this.listener = listener;
    }

    public interface MastNoteListener {
        void onSuccess(int pageNo, List<SeedingMasterShowModel> showModels);
    }
}
