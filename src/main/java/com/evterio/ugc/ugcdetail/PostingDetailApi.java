/*
 * Loads one page of comments for a posting and reports it to a single DetailListener. Each
 * successful response clears the shared detailItemModels list, wraps every CommentInfo in a
 * DetailItemModel of type 2 and passes that list to onSuccess; an empty result or a non-zero code
 * passes null instead, while a network failure calls onError. Both callbacks carry the requested
 * page index, and nothing is reported when no listener has been set.
 */
package com.evterio.ugc.ugcdetail;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.ugc.model.CommentResult;
import com.evterio.ugc.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class PostingDetailApi {

    private List<DetailItemModel> detailItemModels;
    private String id;
    private String type;
    /**
     * Page size sent with every query.
     */
    private final int pageNum = 10;
    private DetailListener listener;

    public PostingDetailApi(String id, String type) {
        this.id = id;
        this.type = type;
        detailItemModels = new ArrayList<>();
    }


    public void queryCommentList(int pageIndex) {
        QueryCommentsUtils.queryComments(id, pageIndex, pageNum, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "---- " + data);
                // The same list object is reused for every page, so a list handed to the listener
                // is cleared by the next response.
                detailItemModels.clear();
                CommentResult commentResult = JSON.parseObject(data, CommentResult.class);
                if (commentResult != null && commentResult.getCode() == 0) {
                    List<CommentInfo> commentInfos = commentResult.getData();
                    if (commentInfos != null && commentInfos.size() > 0) {
                        for (CommentInfo commentInfo : commentInfos) {
                            DetailItemModel detailItemModel = new DetailItemModel();
                            // Type 2 marks a comment row; the adapter builds a CommentView for any
                            // type other than 1.
                            detailItemModel.setType(2);
                            detailItemModel.setCommentInfo(commentInfo);
                            detailItemModels.add(detailItemModel);
                        }
                        handleSuccess(pageIndex, detailItemModels);
                    } else {
                        handleSuccess(pageIndex, null);
                    }
                } else {
                    handleSuccess(pageIndex, null);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                // Network failures are reported through onError.
                handleError(pageIndex);
            }
        });
    }

    private void handleSuccess(int pageIndex, List<DetailItemModel> detailItemModels) {
        if (listener != null) {
            listener.onSuccess(pageIndex, detailItemModels);
        }
    }

    private void handleError(int pageIndex) {
        if (listener != null) {
            listener.onError(pageIndex);
        }
    }

    public void setListener(DetailListener listener) {
        this.listener = listener;
    }

    public interface DetailListener {
        void onSuccess(int pageIndex, List<DetailItemModel> detailItemModels);
        void onError(int pageIndex);
    }
}
