/*
 * Loads one page of comments for a post id and reports the result through the FrequencyDetail
 * listener. queryCommentList clears a single shared list, fills it with type 1 models built from
 * the parsed response and passes that same list to onSuccess. Network errors go to onError with
 * the page number. Because the list is reused, a listener that keeps entries must copy them before
 * the next query.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.apiutils.QueryCommentsUtils;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.frequencyroom.model.CommentResult;
import com.evterio.frequencyroom.model.FrequencyDetailShowModel;

import java.util.ArrayList;
import java.util.List;

public class FrequencyDetailApi {

    private String id;
    private FrequencyDetail listener;
    private List<FrequencyDetailShowModel> itemModels;

    public FrequencyDetailApi(String id){
        this.id = id;
        itemModels = new ArrayList<>();
    }

    public void queryCommentList(final int pageNo){
        itemModels.clear();
        // Each request asks for 10 comments of the given page.
        QueryCommentsUtils.queryCommentList(id,pageNo,10,new DefaultHttpCallback<String>(){
            @Override
            public void handleResponse(String response) {
                Log.d("TAG",  "---- " +response);

                CommentResult result = JSON.parseObject(response,CommentResult.class);
                // A null result, a non-zero code or an empty data list all still reach onSuccess,
                // just with an empty list.
                if(result != null && result.getCode() == 0){
                    List<CommentInfo> resultList = result.getData();
                    if(resultList != null && resultList.size() > 0){
                        for (CommentInfo data : resultList) {
                            FrequencyDetailShowModel detailViewItemModel = new FrequencyDetailShowModel();
                            // Type 1 makes the adapter render the entry as a comment row.
                            detailViewItemModel.setType(1);
                            detailViewItemModel.setCommentInfo(data);
                            itemModels.add(detailViewItemModel);
                        }
                    }
                }
                handleSuccess(pageNo,itemModels);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                Log.e("TAG",  String.valueOf(throwable.getMessage()));
                throwable.printStackTrace();
                // Network failures are reported through onError.
                handleError(pageNo);
            }
        });
    }

    private void handleSuccess(int pageNo,List<FrequencyDetailShowModel> items){
        // With no listener set, results and errors are dropped.
        if(listener != null){
            listener.onSuccess(pageNo,items);
        }
    }

    private void handleError(int pageNo){
        if(listener != null){
            listener.onError(pageNo);
        }
    }

    public void setListener(FrequencyDetail listener) {
        this.listener = listener;
    }

    public interface FrequencyDetail{
        void onSuccess(int pageNo,List<FrequencyDetailShowModel> items);
        void onError(int pageNo);
    }
}
