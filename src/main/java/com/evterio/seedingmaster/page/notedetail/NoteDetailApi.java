/*
 * Loads one page of comments for a post id and reports it to a single DetailListener. Each
 * successful response is turned into type-2 DetailItemModels, held in a list that this object
 * reuses and clears on every response. An empty page, a nonzero code or an unparseable body is
 * reported as success with null, and only transport failures reach onError.
 */
package com.evterio.seedingmaster.page.notedetail;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.seedingmaster.model.CommentResult;
import com.evterio.seedingmaster.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailApi {

    /**
     * Passed to queryComments next to the page number on every request.
     */
    private final int pageNum = 10;
    private DetailListener listener;
    private String id;
    /**
     * Reused across responses: the list handed to the listener is cleared when the next response
     * arrives, so receivers must copy what they keep.
     */
    private List<DetailItemModel> detailItemModels;


    public NoteDetailApi(String id) {
        this.id = id;
        detailItemModels =  new ArrayList<>();
    }

    public void queryCommentList(final int pageNo) {

        QueryCommentsUtils.queryComments(id, pageNo, pageNum, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "---- " + data);
                // Cleared before parsing so that a page never carries items from the previous
                // response.
                detailItemModels.clear();
                CommentResult commentResult = JSON.parseObject(data, CommentResult.class);
                if (commentResult != null && commentResult.getCode() == 0) {
                    List<CommentInfo> commentInfos = commentResult.getData();
                    if (commentInfos != null && commentInfos.size() >0) {
                        for (CommentInfo commentInfo : commentInfos) {
                            DetailItemModel detailItemModel = new DetailItemModel();
                            //type: 2 comment
                            detailItemModel.setType(2);
                            detailItemModel.setCommentInfo(commentInfo);
                            detailItemModels.add(detailItemModel);
                        }
                        handleSuccess(pageNo,detailItemModels);
                    } else {
                        // null rather than an empty list tells the listener this page had no
                        // comments.
                        handleSuccess(pageNo,null);
                    }
                } else {
                    handleSuccess(pageNo,null);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                // Failures go to onError.
                handleError(pageNo);
            }
        });
    }

    /**
     * Without a listener, results are dropped.
     */
    private void handleSuccess(int pageNo, List<DetailItemModel> detailItemModels) {
        if (listener != null) {
            listener.onSuccess(pageNo, detailItemModels);
        }
    }

    private void handleError(int pageNo) {
        if (listener != null) {
            listener.onError(pageNo);
        }
    }


    public void setListener(DetailListener listener) {
        this.listener = listener;
    }

    public interface DetailListener {

        void onSuccess(int pageNo, List<DetailItemModel> detailItemModels);

        void onError(int pageNo);
    }
}
