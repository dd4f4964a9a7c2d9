/*
 * Runs the requests behind a detail page for fansId: its detail record, paged lists of its
 * published items enriched with view counts, and whether the user from IUserData follows it, along
 * with follow and unfollow actions. Each public method fires an asynchronous request through
 * DefaultHttpManager and reports only through the DetailDataListener given to
 * setDetailDataListener; if no listener is set, the outcome is dropped. Listing is a chain:
 * getContentOfficial4Page fetches a page, handlerList stores its items and docids in fields, and
 * queryViewCount snapshots those fields before requesting counts, which setViewCount writes onto
 * the items.
 */
package com.evterio.medianumber.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.medianumber.model.MediaNumPublishItemModel;
import com.evterio.medianumber.model.MediaNumPublishListModel;
import com.evterio.medianumber.model.MediaNumPublishListResult;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.model.MediaNumberDetailResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaNumberDetailApi {

    /**
     * The only output channel. It may be null or replaced at any time, and each callback reads it
     * when the response arrives, not when the request was made.
     */
    private DetailDataListener detailDataListener;
    private String mediaNumId;
    private String fansId;
    /**
     * Optional list filter, sent as workMark only when non-empty; the two-argument constructor
     * leaves it null.
     */
    private String pageType;
    /**
     * Items of the latest page given to handlerList. This field is overwritten on every page,
     * which is why queryViewCount copies it before its request.
     */
    private List<MediaNumPublishItemModel> results;
    /**
     * Docids in the same order as results, so index i here matches item i; setViewCount depends on
     * that alignment.
     */
    private List<String> queryPvUvIds;


    /**
     * List failures arrive as onListSuccess with a null list, not through a separate method.
     * focusStatus takes true for addOrCancel after a follow or unfollow and false after a plain
     * query, together with the resulting follow state.
     */
    public interface DetailDataListener{
        void onDetailInfoSuccess(MediaNumberDetailInfo info);
        void onDetailInfoFail();
        void onListSuccess(int pageNo, List<MediaNumPublishItemModel> results);
        void focusStatus(boolean addOrCancel, boolean isFocus);
        void focusFail();
        void cancelFocusFail();
    }

    public MediaNumberDetailApi(String mediaNumId, String fansId) {
        this.mediaNumId = mediaNumId;
        this.fansId = fansId;
    }

    public MediaNumberDetailApi(String mediaNumId, String fansId, String pageType) {
        this.mediaNumId = mediaNumId;
        this.fansId = fansId;
        this.pageType = pageType;
    }

    public void setDetailDataListener(DetailDataListener detailDataListener) {
        this.detailDataListener = detailDataListener;
    }

    /**
     * Posts a JSON body holding fansId. Success needs a non-null parse, code 0 and non-null data;
     * any other response, and any transport error, goes to onDetailInfoFail.
     */
    public void queryDetail(){
        String url = Api.queryColorfulFansDetail();
        JSONObject params = new JSONObject();
        params.put("fansId", fansId);
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2,url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG","/queryColorfulFansDetail: "+data);
                MediaNumberDetailResult detailResult = JSON.parseObject(data,MediaNumberDetailResult.class);
                if (detailResult != null && detailResult.getCode() == 0 && detailResult.getData() != null) {
                    if (detailDataListener != null) {
                        detailDataListener.onDetailInfoSuccess(detailResult.getData());
                    }
                } else {
                    if (detailDataListener != null) {
                        detailDataListener.onDetailInfoFail();
                    }
                }
            }

            @Override
            public void onResponseError(Throwable exception) {
                Log.e("TAG", String.valueOf(exception.getMessage()));
                exception.printStackTrace();
                if (detailDataListener != null) {
                    detailDataListener.onDetailInfoFail();
                }
            }
        });
    }


    /**
     * Sends pageNo as currentPage with a fixed pageNum of 10 and echoes pageNo in every callback,
     * so the listener can tell which page arrived. A bad code, missing data, a missing list or a
     * transport error all report onListSuccess(pageNo, null); otherwise handlerList continues the
     * chain.
     */
    public void getContentOfficial4Page(final int pageNo){
        String url = Api.getContentOfficial4Page();
        Map<String, String> params = new HashMap<>();
        params.put("userIds", fansId);
        params.put("currentPage", String.valueOf(pageNo));
        params.put("pageNum", String.valueOf(10));
        // When pageType is null or empty, workMark is left out entirely rather than sent blank.
        if(!TextUtils.isEmpty(pageType)) {
            params.put("workMark", pageType);
        }
        DefaultHttpManager.getInstance().callForStringData(1,url, params, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG","/getContentOfficial4Page: "+data);
                MediaNumPublishListResult mediaNumPublishListResult = JSON.parseObject(data,MediaNumPublishListResult.class);
                if (mediaNumPublishListResult != null && mediaNumPublishListResult.getCode() == 0
                        && mediaNumPublishListResult.getData() != null
                        && ((MediaNumPublishListModel) mediaNumPublishListResult.getData()).getResults() != null){
                    handlerList(pageNo,((MediaNumPublishListModel) mediaNumPublishListResult.getData()).getResults());
                } else {
                    if (detailDataListener != null) {
                        detailDataListener.onListSuccess(pageNo, null);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable exception) {
                Log.e("TAG", String.valueOf(exception.getMessage()));
                exception.printStackTrace();
                if (detailDataListener != null) {
                    detailDataListener.onListSuccess(pageNo, null);
                }
            }
        });
    }


    /**
     * Replaces both fields with this page's data, tags every item with type "1" and collects its
     * docid in order. For example, items with docids a, b and c give queryPvUvIds [a, b, c] and
     * lead to queryViewCount; an empty page is reported at once with its empty list.
     */
    private void handlerList(int pageNo,List<MediaNumPublishItemModel> results) {
        queryPvUvIds = new ArrayList<>();
        this.results = results;

        // 组合ids
        if (results != null && results.size() > 0){
            for (int i = 0; i < results.size(); i++){
                queryPvUvIds.add(results.get(i).getDocid());
                results.get(i).setType("1"); // 帖子
            }
        }

        // A null docid is still added, so the size equals the item count and this branch is taken
        // only for an empty page.
        if (queryPvUvIds.size() == 0){
            if (detailDataListener != null) {
                detailDataListener.onListSuccess(pageNo, results);
            }
        } else {
            queryViewCount(pageNo);
        }
    }



    /**
     * 获取阅读数量
     */
    private void queryViewCount(final int pageNo) {
        // Copies the fields into finals first, because a later page passing through handlerList
        // replaces them, and this callback must still update and report this page's own items.
        String url = Api.queryPvUvNumBatch();
        final List<MediaNumPublishItemModel> pageResults = results;
        final List<String> pageIds = queryPvUvIds;

        Map<String, String> params = new HashMap<>();
        params.put("token", "TOKEN");

        // For example, [a, b, c] becomes "a,b,c".
        String ids = buildIds();
        Log.e("TAG","ids ---- "+ids);
        params.put("beCountIds", ids);
        // Taken when the joined string is empty, for example when the page's only docid is ""; the
        // items are then reported without counts.
        if (TextUtils.isEmpty(ids)){
            if (detailDataListener != null) {
                detailDataListener.onListSuccess(pageNo, results);
            }
        } else {
            DefaultHttpManager.getInstance().callForStringData(1,url, params, new DefaultHttpCallback<String>() {

                @Override
                public void handleResponse(String data) {
                    Log.d("TAG","pv uv: "+data);
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (jsonObject != null){
                        if (jsonObject.getInteger("code") == 0){
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            setViewCount(dataJson, pageIds, pageResults);
                        }

                        // The page is reported whether or not counts were applied, so a non-zero
                        // code still delivers the items, only without view counts.
                        if (detailDataListener != null) {
                            detailDataListener.onListSuccess(pageNo, pageResults);
                        }

                    } else {
                        Log.e("TAG","query pv uv failed ");
                        if (detailDataListener != null) {
                            detailDataListener.onListSuccess(pageNo, pageResults);
                        }
                    }
                }

                @Override
                public void onResponseError(Throwable exception) {
                    Log.e("TAG", "query pv uv error:"+exception.getMessage());
                    exception.printStackTrace();
                    // A failed count request never fails the list; the items go out as the content
                    // request returned them.
                    if (detailDataListener != null) {
                        detailDataListener.onListSuccess(pageNo, pageResults);
                    }
                }
            });

        }
    }

    /**
     * Looks up each docid in viewCount.pvResults and writes the count onto the item at the same
     * index; a docid missing from pvResults leaves its item untouched. For example, ids [a, b]
     * with pvResults {"a": 12} set item 0 to 12 and skip item 1. It expects viewCount to hold a
     * pvResults object and items to be at least as long as ids.
     */
    public void setViewCount(JSONObject viewCount, List<String> ids, List<MediaNumPublishItemModel> items){
        if (ids != null && ids.size() > 0){
            JSONObject pvData = viewCount.getJSONObject("pvResults");
            boolean empty = pvData.isEmpty();
            if (!empty){
                for (int i = 0; i < ids.size(); i++){
                    Integer count = pvData.getInteger(ids.get(i));
                    if (count == null) {
                        continue;
                    }
                    MediaNumPublishItemModel mediaNumPublishItemModel = items.get(i);
                    mediaNumPublishItemModel.setViewCount(count);
                    items.set(i,mediaNumPublishItemModel);
                }
            }
        }
    }

    /**
     * Appends each id plus a comma, then drops the last character. [a, b] builds "a,b," and
     * returns "a,b"; with no ids it builds "," and returns "", which queryViewCount treats as
     * nothing to count.
     */
    private String buildIds() {
        StringBuilder sb = new StringBuilder();
        if (queryPvUvIds != null && queryPvUvIds.size() > 0){
            for (String id : queryPvUvIds){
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
     * Asks whether the user from IUserData follows fansId within OnAirConsts.COMPANY_ID. A
     * non-null data object means following and a null one means not, both reported as
     * focusStatus(false, ...). A non-zero code or a transport error is only logged, so the
     * listener hears nothing in those cases.
     */
    public void queryFocus(){
        String url = Api.queryColorfulFansAttentionStatus();
        JSONObject params = new JSONObject();
        params.put("fansId", IService.getService(IUserData.class).getUserId());
        params.put("companyId", OnAirConsts.COMPANY_ID);
        params.put("attentionFansId", fansId); // 被关注人
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2,url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG","/queryColorfulFansAttentionStatus: "+data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0){
                    JSONObject dataJB = jsonObject.getJSONObject("data");
                    if (dataJB == null){
                        updateFocusStatus(false,false);
                    } else {
                        updateFocusStatus(false,true);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable exception) {
                Log.e("TAG", String.valueOf(exception.getMessage()));
                exception.printStackTrace();
            }
        });
    }

    /**
     * change becomes the listener's addOrCancel flag.
     */
    private void updateFocusStatus(boolean change,boolean isFocus){
        if (detailDataListener != null){
            detailDataListener.focusStatus(change,isFocus);
        }
    }

    /**
     * 关注
     */
    public void addFocus(){
        // Sends the same three fields as queryFocus. Code 0 reports focusStatus(true, true);
        // anything else, including a transport error, calls focusFail. The rest of the body is not
        // read.
        String url = Api.attention();
        JSONObject params = new JSONObject();
        params.put("fansId", IService.getService(IUserData.class).getUserId());
        params.put("companyId", OnAirConsts.COMPANY_ID);
        params.put("attentionFansId", fansId); // 被关注人
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2,url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG","/queryColorfulFansAttentionStatus: "+data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0){
                    updateFocusStatus(true,true);
                } else {
                    if (detailDataListener != null) {
                        detailDataListener.focusFail();
                    }
                }
            }

            @Override
            public void onResponseError(Throwable exception) {
                Log.e("TAG", String.valueOf(exception.getMessage()));
                exception.printStackTrace();
                if (detailDataListener != null) {
                    detailDataListener.focusFail();
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void cancelFocus(){
        // Unfollowing counts as done only when code is 0 and data is the integer 1, which reports
        // focusStatus(true, false). Code 0 with any other data value, a non-zero code, or a
        // transport error calls cancelFocusFail.
        String url = Api.unsubscribe();
        JSONObject params = new JSONObject();
        params.put("fansId", IService.getService(IUserData.class).getUserId());
        params.put("companyId", OnAirConsts.COMPANY_ID);
        params.put("attentionFansId", fansId); // 被关注人
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2,url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG","/queryColorfulFansAttentionStatus: "+data);
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null && jsonObject.getInteger("code") == 0){
                    int status = jsonObject.getInteger("data");
                    if (status == 1){
                        updateFocusStatus(true,false);
                    } else {
                        if (detailDataListener != null) {
                            detailDataListener.cancelFocusFail();
                        }
                    }
                } else {
                    if (detailDataListener != null) {
                        detailDataListener.cancelFocusFail();
                    }
                }
            }

            @Override
            public void onResponseError(Throwable exception) {
                Log.e("TAG", String.valueOf(exception.getMessage()));
                exception.printStackTrace();
                if (detailDataListener != null) {
                    detailDataListener.cancelFocusFail();
                }
            }
        });
    }

}
