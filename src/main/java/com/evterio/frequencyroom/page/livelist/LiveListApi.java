/*
 * Runs the two network queries behind the live list pages and turns their JSON replies into
 * results for listeners. queryLiveByModuleType pages through live items and reports LiveShowModel
 * rows to the MastNoteListener. getContentOfficial4Page fetches the tele items and reports them
 * unwrapped to the TeleListener. setListener is overloaded, so the argument's interface type
 * decides which of the two slots it fills.
 */
package com.evterio.frequencyroom.page.livelist;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.frequencyroom.model.LiveInfoModel;
import com.evterio.frequencyroom.model.LiveListModel;
import com.evterio.frequencyroom.model.LiveListResult;
import com.evterio.frequencyroom.model.LiveShowModel;
import com.evterio.frequencyroom.model.LiveTeleModel;
import com.evterio.frequencyroom.network.Api;

import java.util.ArrayList;
import java.util.List;

public class LiveListApi {


    /**
     * Receives queryLiveByModuleType results. It is kept apart from telelistener so each query has
     * its own callback.
     */
    private MastNoteListener listener;

    public void queryLiveByModuleType(int pageNo, int type) {
        String url = Api.queryLiveByModuleType();
        JSONObject params = new JSONObject();
        // pageNum is the page size; handleSuccess compares against the same 10 to decide whether
        // more pages may follow.
        params.put("pageNum", 10);
        params.put("currentPage", pageNo);

        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());
        // Both a non-zero code and a transport error still reach handleSuccess with null data, so
        // on failure the listener gets an empty list with hasMore false.
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(final String data) {
                Log.d("TAG", "queryAppModule4page: " + data);
                LiveListResult liveListResult = JSON.parseObject(data, LiveListResult.class);
                if (liveListResult != null && liveListResult.getCode() ==0) {
                    handleSuccess(pageNo, liveListResult.getData(), type);
                } else {
                    handleSuccess(pageNo, null, type);
                }

            }

            @Override
            public void onResponseError(Throwable t) {
                t.printStackTrace();
                handleSuccess(pageNo, null, type);
            }
        });
    }

    /**
     * Builds rows only when a listener is set; with no listener the reply is dropped. For type 1,
     * only page 1 yields one TYPE_VIDEO_LIVE row from tvList, and hasMore stays false. For other
     * types each liveList entry becomes its own TYPE_VIDEO row, and hasMore is set when the page
     * is full: 10 entries give true, 7 give false.
     */
    private void handleSuccess(int pageNo, LiveListModel results, int type) {

        List<LiveShowModel> showModels = new ArrayList<>();
        boolean hasMore = false;
        if (listener != null) {
            if (results != null) {
                if (type == 1) {
                    if (pageNo == 1) {
                        List<LiveInfoModel> liveList = results.getTvList();
                        if (liveList != null && liveList.size() > 0) {
                            LiveShowModel liveShowModel = new LiveShowModel();
                            liveShowModel.setType(LiveShowModel.TYPE_VIDEO_LIVE);
                            liveShowModel.setLiveInfoModels(liveList);
                            showModels.add(liveShowModel);
                        }
                    }

                } else {
                    List<LiveInfoModel> tvList = results.getLiveList();
                    if (tvList != null && tvList.size() > 0) {
                        for (LiveInfoModel liveInfoModel : tvList) {
                            LiveShowModel liveShowModel = new LiveShowModel();
                            liveShowModel.setType(LiveShowModel.TYPE_VIDEO);
                            liveShowModel.setLiveInfoModel(liveInfoModel);
                            showModels.add(liveShowModel);
                        }
                        if (tvList.size() < 10) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }

                    }
                }
            }

            listener.onSuccess(pageNo, showModels, hasMore);
        }
    }

    public interface MastNoteListener {
        void onSuccess(int pageNo, List<LiveShowModel> models, boolean hasMore);
    }


    public void setListener(MastNoteListener listener) {
        this.listener = listener;
    }

    private TeleListener telelistener;

    public void getContentOfficial4Page(int type) {

        String url = Api.queryContentOfficial4Page();
        JSONObject params = new JSONObject();

        // Asks for one page of up to 100 items, sorted with order -1, filtered by a module name
        // chosen from type (1 or anything else) and by the label type special.
        params.put("pageNum",100);
        params.put("currentPage", 1);
        JSONObject p1 = new JSONObject();
        p1.put("order", -1);
        params.put("sort", p1);
        JSONObject p2 = new JSONObject();
        p2.put("moduleName", type == 1 ? "广电电视" : "广电电台");
        p2.put("labelType", "special");
        params.put("conditionParam", p2);
        Log.e("http", "url: " + url);
        Log.e("http", "params: " + params.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(final String data) {
                Log.e("广电电视", data);
                LiveListResult liveListResult = JSON.parseObject(data, LiveListResult.class);
                // Only a zero code with a non-empty results list reaches the listener with data.
                // Any other parsed reply, and a transport error, reports null instead.
                if (liveListResult != null && liveListResult.getCode() == 0) {
                    LiveListModel data1 = liveListResult.getData();
                    if (data1 != null) {
                        List<LiveTeleModel> results = data1.getResults();
                        if (results != null && !results.isEmpty() && telelistener != null) {
                            telelistener.onSuccess(1, results, false);
                            return;
                        }
                    }

                }
                telelistener.onSuccess(1, null, false);
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", String.valueOf(t.getMessage()));
                t.printStackTrace();
                telelistener.onSuccess(1, null, false);
            }
        });
    }

    /**
     * Page number is fixed at 1 and hasMore at false for every tele reply.
     */
    public interface TeleListener {
        void onSuccess(int pageNo, List<LiveTeleModel> models, boolean hasMore);
    }


    public void setListener(TeleListener listener) {
        this.telelistener = listener;
    }
}
