/*
 * Loads an article's comments page by page, 10 per page, into a CommentDetailAdapter inside the
 * base recycler fragment. newInstance stores the article id and a type in arguments, and
 * getDataFromBundle reads them back. The base class then calls requestData with a page number.
 * type "request" selects queryComments; any other value selects queryCommentList. Both responses
 * are handled the same way.
 */
package com.evterio.news.page.comment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.model.CommentResult;

import java.util.List;

public class CommentFragment extends BaseRecyclerViewFragment {


    private static final String ID = "ID";
    private static final String TYPE = "TYPE";
    private CommentDetailAdapter adapter;
    private String id;
    /**
     * Never read or written in this class.
     */
    private String isCache;
    private String type;

    /**
     * type is compared with "request" in requestData to choose the query.
     */
    public static CommentFragment newInstance(String id, String type) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        this.id = getArguments().getString(ID);
        this.type = getArguments().getString(TYPE);
    }

    @Override
    public void requestData(final int pageNo) {

        if ("request".equals(type)) {
            QueryCommentsUtils.queryComments(id, pageNo, 10, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String data) {
                    CommentResult commentResult = JSON.parseObject(data, CommentResult.class);
                    Log.d("TAG", "data===" + data);
                    if (commentResult != null && commentResult.getCode() == 0 && commentResult.getData() != null && commentResult.getData().size() > 0) {
                        if (pageNo == 1) {
                            requestComplete();
                            // Clearing goes through getComments so the adapter's list is created
                            // if it does not exist yet.
                            adapter.getComments().clear();
                        }
                        List<CommentInfo> comments = commentResult.getData();
                        hasMoreData(comments != null ? comments.size() : 0, pageNo);
                        adapter.setComments(comments);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (pageNo == 1) {
                            requestEmpty();
                        } else {
                            hasMoreData(0, pageNo);
                        }
                    }
                }

                @Override
                public void onResponseError(Throwable t) {
                    Log.e("TAG", String.valueOf(t.getMessage()));
                    t.printStackTrace();
                }
            });
        } else {
            // Same paging rules as the queryComments branch, against a different endpoint.
            QueryCommentsUtils.queryCommentList(id, pageNo, 10, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String data) {
                    CommentResult commentResult = JSON.parseObject(data, CommentResult.class);
                    Log.d("TAG", "data===" + data);
                    if (commentResult != null && commentResult.getCode() == 0 && commentResult.getData() != null && commentResult.getData().size() > 0) {
                        if (pageNo == 1) {
                            requestComplete();
                            adapter.getComments().clear();
                        }
                        List<CommentInfo> comments = commentResult.getData();
                        hasMoreData(comments != null ? comments.size() : 0, pageNo);
                        adapter.setComments(comments);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (pageNo == 1) {
                            requestEmpty();
                        } else {
                            hasMoreData(0, pageNo);
                        }
                    }
                }

                @Override
                public void onResponseError(Throwable t) {
                    Log.e("TAG", String.valueOf(t.getMessage()));
                    t.printStackTrace();
                }
            });
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // A new adapter is made and kept on each call; requestData fills whichever one was created
        // last.
        adapter = new CommentDetailAdapter();
        return adapter;
    }
}
