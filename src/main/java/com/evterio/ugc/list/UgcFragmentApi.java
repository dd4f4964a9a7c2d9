/*
 * Loads pages of notes from the server and reports them through an onServiceDataListener. initData
 * requests one page of a given kind, and handleSuccess collects the note ids. queryLikeNum then
 * fetches like counts for those ids in one batch call, and setLikeCount writes them into the
 * page's models before onSuccess reports the page. The showModels and noteIds fields carry one
 * page between these steps and are replaced at the start of each handleSuccess. A null list in
 * onSuccess means a bad response code or that no page remains; onFailed is used only for transport
 * errors.
 */
package com.evterio.ugc.list;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.ugc.model.NoteList;
import com.evterio.ugc.model.NotesResult;
import com.evterio.ugc.model.UgcModel;
import com.evterio.ugc.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UgcFragmentApi {

    private static final String TAG = "UgcFragmentApi";

    private List<UgcModel> showModels;
    private List<String> noteIds;
    private String pageType;
    private onServiceDataListener listener;

    /**
     * Page size, sent as the pageNum parameter; currentPage carries the page number.
     */
    private int pageCount = 10;

    public UgcFragmentApi(String pageType) {
        this.pageType = pageType;
    }

    public void initData(final int pageNo) {
        String url = Api.queryContentList();
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageCount));
        params.put("currentPage", String.valueOf(pageNo));
        params.put("workMark", pageType);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d(TAG, "queryContentList: " + data);
                NotesResult notesResult = JSON.parseObject(data, NotesResult.class);
                // A non-zero code is reported as onSuccess with a null list, not as onFailed.
                if (notesResult != null && notesResult.getCode() == 0) {
                    handleSuccess(pageNo, notesResult.getData());
                } else {
                    if (listener != null) {
                        listener.onSuccess(pageNo, null);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                if (listener != null) {
                    listener.onFailed(pageNo, t.getMessage());
                }
                Log.e(TAG, String.valueOf(t.getMessage()));
                t.printStackTrace();

            }
        });
    }

    /**
     * Note ids end up in the same order as showModels because both come from the same results
     * list; setLikeCount relies on this to use one index for both.
     */
    private void handleSuccess(final int pageNo, NoteList noteList) {
        showModels = new ArrayList<>();
        noteIds = new ArrayList<>();


        List<UgcModel> results = noteList.getResults() == null ? null : noteList.getResults();
        if (results != null && results.size() > 0) {
            for (UgcModel postModel : results) {
                noteIds.add(postModel.getDocid());
            }
            showModels = results;
        }
        // With no notes there is nothing to count, so the page is reported at once: page 1 gets
        // the empty list, and later pages get it only if handleHasMore accepts the page number,
        // otherwise null.
        if (noteIds.size() == 0 && listener != null) {
            if (listener != null) {
                if (pageNo == 1) {
                    listener.onSuccess(pageNo, showModels);
                } else {
                    boolean hasMore = handleHasMore(noteList);
                    if (hasMore) {
                        listener.onSuccess(pageNo, showModels);
                    } else {
                        //没有更多
                        listener.onSuccess(pageNo, null);
                    }
                }
            }
        } else {
            // 查询点赞
            queryLikeNum(pageNo, noteList);
        }
    }

    /**
     * Joins the ids with commas and drops the trailing one, so ids a and b give "a,b". The lone
     * comma in the else branch gives the substring one character to remove when there are no ids.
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

    /**
     * Both the response path and the error path end in onSuccess, so a failed count lookup still
     * delivers the page, only without updated like numbers.
     */
    private void queryLikeNum(final int pageNo, final NoteList noteList) {
        String url = Api.querySupportNumBatch();
        Map<String, String> params = new HashMap<>();
        params.put("beCountIds", buildIds());
        params.put("token", "TOKEN");
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "querySupportNumBatch data:" + data);
                final JSONObject jsonObject = JSON.parseObject(data);
                if (null != jsonObject) {
                    int code = jsonObject.getInteger("code");
                    // Counts are applied only when the code is 0; any other code leaves the models
                    // as parsed.
                    if (code == 0) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        setLikeCount(pageNo, dataJson, noteList);
                    }
                } else {
                    Log.e("TAG", "query pv uv failed ");
                }
                onSuccess(pageNo, noteList);

            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "querySupportNumBatch error:" + t.getMessage());
                onSuccess(pageNo, noteList);
            }
        });
    }

    /**
     * dataJson maps each note id to its count; an id missing from it, or a null dataJson, leaves
     * that model's like number unchanged. Example: ids [x, y] with data {y: 5} set only the second
     * model to 5.
     */
    public void setLikeCount(int pageNo, JSONObject dataJson, NoteList noteList) {
        if (noteIds != null && noteIds.size() > 0) {
            for (int i = 0; i < noteIds.size(); i++) {
                Integer count = dataJson == null ? null : dataJson.getInteger(noteIds.get(i));
                if (count == null) {
                    continue;
                }
                UgcModel ugcModel = showModels.get(i);
                ugcModel.setLikeNum(count);
                showModels.set(i, ugcModel);
            }
        }
    }

    private void onSuccess(int pageNo, NoteList noteList) {
        if (listener != null) {
            // 如果第一次
            if (pageNo == 1) {
                listener.onSuccess(pageNo, showModels);
            } else {
                boolean hasMore = handleHasMore(noteList);
                if (hasMore) {
                    listener.onSuccess(pageNo, showModels);
                } else {
                    //没有更多
                    listener.onSuccess(pageNo, null);
                }

            }
        }
    }

    /**
     * Whether the page asked for is one of the pages: current 3, total 25, page size 10 gives 3
     * pages, so page 3 is shown; current 4 gives none. A page size of 0 counts as a single page.
     */
    private boolean handleHasMore(NoteList noteList) {
        boolean hasMore = false;
        if (noteList != null) {
            int current = noteList.getCurrentPage();
            int total = noteList.getTotalRecord();
            int pageSize = noteList.getPageNum();
            int pageCount = 1;
            if (pageSize > 0) {
                pageCount = getTotalPage(total, pageSize);
            }
            hasMore = current <= pageCount;
        }
        return hasMore;
    }

    /**
     * Rounds up and returns at least one page: 20 records at 10 per page give 2, 21 give 3, and 0
     * gives 1 because 0 is below the limit. The limit must be positive; handleHasMore checks this
     * before calling.
     */
    private int getTotalPage(int totalCount, int limit) {
        if (totalCount < limit) {
            return 1;
        } else if (totalCount % limit == 0) {
            return totalCount / limit;
        } else {
            return totalCount / limit + 1;
        }
    }

    /**
     * Lists the current user's notes under one fixed work mark, with the same page size. Results
     * go to the listener as they arrive, with no like-count query and no check on whether the page
     * exists.
     */
    public void queryMyUgc(final int pageNo) {
        String url = Api.queryByUserIdUGC();
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageCount));
        params.put("currentPage", String.valueOf(pageNo));
        params.put("workMarks", "报料");
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d(TAG, "queryContentList: " + data);
                NotesResult notesResult = JSON.parseObject(data, NotesResult.class);
                if (notesResult != null && notesResult.getCode() == 0) {
                    if (listener != null) {
                        listener.onSuccess(pageNo, notesResult.getData().getResults());
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(pageNo, null);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                if (listener != null) {
                    listener.onFailed(pageNo, t.getMessage());
                }
                Log.e(TAG, String.valueOf(t.getMessage()));
                t.printStackTrace();

            }
        });
    }

    public void setListener(onServiceDataListener listener) {
        this.listener = listener;
    }

    /**
     * onSuccess with a null list means there is no data for that page; onFailed carries the
     * transport error message, which may be null.
     */
    public interface onServiceDataListener {
        void onSuccess(int pageNo, List<UgcModel> dataList);

        void onFailed(int pageNo, String errorMsg);
    }
}
