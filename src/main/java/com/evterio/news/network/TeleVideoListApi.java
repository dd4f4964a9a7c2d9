/*
 * Loads one label's short video and audio items page by page and attaches read counts before
 * handing them to the listener. queryDatas fetches a page; routeParserType turns each result into
 * a Model and collects its docid. queryViewCount then asks for counts for those ids, and
 * setViewCount writes them in. Once data is parsed the listener gets loadSucceeded even if the
 * count lookup fails. loadFailed comes from a network error, a non-zero code or asking past the
 * last page. The models, ids and hasMore fields are shared between these steps and replaced on
 * each reply.
 */
package com.evterio.news.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.ListConfigModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.model.ShortVideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题-里面的子项
 * 网络请求处理
 */

public class TeleVideoListApi {

    private static final String TAG = "CommonListApi";
    private GetDataListener listener;
    private List<ListConfigModel> listConfigs;
    private ArrayList<Model> models;
    private ChannelItem channelItem;
    private String pageCount = "10";
    private String preConfigString = "";
    /**
     * Set after each parsed reply: false when results are missing or fewer than 10; only requests
     * past page 1 consult it.
     */
    private boolean hasMore = true;
    private List<String> queryPvUvIds;
    private boolean isFirstTab = false;
    private String labelId;

    /**
     * The label id is sent as the id parameter of every page request.
     */
    public TeleVideoListApi(String labelId) {
        this.labelId = labelId;
        isFirstTab = false;
    }


    //设置事件监听
    public void setListener(GetDataListener listener) {
        this.listener = listener;
    }


    public void requestData(final int pageNo) {

        // Page 1 always goes to the network; later pages fail at once, with no request, when the
        // last reply was short.
        if (pageNo == 1) {
            queryDatas(pageNo, labelId);
        } else {
            if (hasMore) {
                queryDatas(pageNo, labelId);
            } else {
                if (listener != null) {
                    listener.loadFailed(pageNo);
                }
            }
        }
    }


    private void queryDatas(final int pageNo, String labelId) {

        String url = Api.getteleVideoUrl();

        Map<String, String> params = new HashMap<>();
        params.put("id", labelId);
        params.put("currentPage", String.valueOf(pageNo));
        // Page size 10 must match the threshold in routeParserType, or hasMore would end paging
        // early or late.
        params.put("pageNum", String.valueOf(10));

        Log.e("url", url);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String s) {
                JSONObject jb = JSONObject.parseObject(s);
                if (jb != null) {
                    Integer code = jb.getInteger("code");
                    // Only code 0 moves on to parsing the data object; anything else ends this
                    // page with loadFailed.
                    if (code == 0) {
                        parserListData(pageNo, jb.getJSONObject("data"));
                    } else {
                        if (listener != null) {
                            listener.loadFailed(pageNo);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.loadFailed(pageNo);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.loadFailed(pageNo);
                }

            }
        });
    }

    //解析数据
    private void parserListData(int pageNo, JSONObject jb) {
        // Fresh lists per reply keep each model at the same index as its docid, which setViewCount
        // depends on.
        models = new ArrayList<>();
        queryPvUvIds = new ArrayList<>();

        routeParserType(pageNo, jb);

        queryViewCount(pageNo);
    }


    /**
     * 转换填充数据
     */
    private void routeParserType(int pageNo, JSONObject jb) {

        ShortVideoModel shortVideoResult = JSON.parseObject(jb.toString(), ShortVideoModel.class);

        if (shortVideoResult != null) {
            List<ShortVideoInfoModel> results = shortVideoResult.getResults();
            // Missing results leave models and ids empty, so buildIds returns an empty string and
            // the listener gets an empty page with no count request.
            if (results == null) {
                hasMore = false;
                return;
            }
            // Example: 10 results keep hasMore true and 7 make it false; a last page of exactly 10
            // costs one more request that comes back short.
            hasMore = results.size() >= 10;
            if (results != null && results.size() > 0) {
                for (int i = 0; i < results.size(); i++) {
                    Model model = new Model();
                    // src "1" with type 6 or 10 tells setViewCount to copy the count into the
                    // short video payload as well.
                    model.setSrc("1");
                    List<ShortVideoInfoModel.AudiosBean> audios = results.get(i).getAudios();
                    if (audios != null && audios.size() > 0) {
                        //音频
                        model.setType(10);
                    } else {
                        //视频
                        model.setType(6);
                    }
                    model.setShortVideoInfoModel(results.get(i));
                    models.add(model);
                    // Added in the same loop as the model, so ids.get(i) always belongs to
                    // models.get(i).
                    queryPvUvIds.add(results.get(i).getDocid());
                }

            }


        }
    }


    //查询文章阅读数
    private void queryViewCount(final int pageNo) {
        String url = Api.queryPvUvNumBatch();
        // Captured locally so the callback works on this page's lists even if another reply
        // replaces the fields first.
        final ArrayList<Model> pageModels = models;
        final List<String> pageIds = queryPvUvIds;

        Map<String, String> params = new HashMap<>();
        params.put("token", "TOKEN");
        String ids = buildIds();
        Log.e("TAG", "ids ---- " + ids);
        params.put("beCountIds", ids);
        // With no ids there is nothing to look up, so the page is reported straight away.
        if (TextUtils.isEmpty(ids)) {
            if (listener != null) {
                listener.loadSucceeded(pageNo, models);
            }
            return;
        }
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String s) {
                Log.d("TAG", "pv uv: " + s);
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject != null) {
                    // A non-zero code still reports success, with every read count left at 0.
                    if (jsonObject.getInteger("code") == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        setViewCount(data, pageIds, pageModels);
                    }

                    if (listener != null) {
                        listener.loadSucceeded(pageNo, pageModels);
                    }

                } else {
                    Log.e("TAG", "query pv uv failed ");
                    if (listener != null) {
                        listener.loadSucceeded(pageNo, pageModels);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", "query pv uv error:" + e.getMessage());
                e.printStackTrace();
                if (listener != null) {
                    listener.loadSucceeded(pageNo, pageModels);
                }
            }
        });
    }


    /**
     * Joins ids with commas and cuts the last character. Example: [a, b] gives "a,b," and then
     * "a,b"; an empty list appends one comma, so the cut yields an empty string instead of
     * failing.
     */
    private String buildIds() {
        StringBuilder sb = new StringBuilder();
        if (queryPvUvIds != null && queryPvUvIds.size() > 0) {
            for (String id : queryPvUvIds) {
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
     * ids and items must be parallel lists of equal length; ids with no entry in pvResults are
     * skipped and keep their previous count.
     */
    public void setViewCount(JSONObject viewCount, List<String> ids, List<Model> items) {

        if (ids != null && ids.size() > 0) {
            // pvResults maps each doc id to its view count
            JSONObject pvData = viewCount.getJSONObject("pvResults");
            // An empty pvResults changes nothing.
            boolean empty = pvData.isEmpty();
            if (!empty) {
                for (int i = 0; i < ids.size(); i++) {
                    Integer count = pvData.getInteger(ids.get(i));
                    if (count == null) {
                        continue;
                    }
                    Model model = items.get(i);
                    String src = model.getSrc();
                    if ("1".equals(src) && (6 == model.getType() || 10 == model.getType())) {
                        ShortVideoInfoModel shortVideoInfoModel = model.getShortVideoInfoModel();
                        shortVideoInfoModel.setViewCount(count);
                        model.setShortVideoInfoModel(shortVideoInfoModel);
                    }
                    model.setViewCount(count);
                    items.set(i, model);
                }
            }
        }
    }


    //数据获取监听
    public interface GetDataListener {
        /**
         * Receives the page's models, possibly empty; loadFailed means nothing was parsed for that
         * page.
         */
        void loadSucceeded(int pageNo, ArrayList<Model> models);

        void loadFailed(int pageNo);
    }

}
