/*
 * Loads a channel's modular feed in three chained network steps: fetch the module configuration
 * for the page, fetch data for those modules in one request, then fetch view counts for the parsed
 * items before reporting to the listener. The steps share state: listConfigs holds each module's
 * config and its next page number, models and queryPvUvIds are parallel lists rebuilt on every
 * parse, and hasMore and preConfigString carry over between calls. Page 1 must be requested first,
 * because later pages rely on listConfigs and hasMore set while loading it. Each module type has
 * its own parser that turns that module's JSON into Model entries tagged with a numeric type. Each
 * path that returns normally ends in one call on the listener, when one is set.
 */
package com.evterio.news.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.BaseDoc;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.ArticleModel;
import com.evterio.news.model.BannerResult;
import com.evterio.news.model.BigPicsLiveResult;
import com.evterio.news.model.BigPicsTopicResult;
import com.evterio.news.model.CustomPicResult;
import com.evterio.news.model.HoriPicsLiveResult;
import com.evterio.news.model.HoriPicsTopicResult;
import com.evterio.news.model.LeftTextRightPicResult;
import com.evterio.news.model.ListConfigModel;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.MediaNumInfo;
import com.evterio.news.model.MediaNumResult;
import com.evterio.news.model.Model;
import com.evterio.news.model.ScrollNoticeArticleResult;
import com.evterio.news.model.ScrollNoticeTextResult;
import com.evterio.news.model.ShortVideoInfoModel;
import com.evterio.news.model.ShortVideoResult;
import com.evterio.news.model.SmallPicsLiveResult;
import com.evterio.news.model.SmallPicsTopicResult;
import com.evterio.news.model.SomePicsResult;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 栏目层级api选择
 */
public class CommonListApi {

    private static final String TAG = "CommonListApi";

    /**
     * Page size sent for every module inside the "modules" parameter built by queryDatas.
     */
    private String pageCount = "10";
    /**
     * Its type decides which id is sent as pageId in both the config request and the data request.
     */
    private ChannelItem channelItem;

    //加载数据的结果回调
    private GetDataListener listener;

    //每个模块加载所需要的的配置
    private List<ListConfigModel> listConfigs;
    //存放所有列表结果的实体
    private ArrayList<Model> models;
    //查询浏览量的id，与models对应
    private List<String> queryPvUvIds;

    /**
     * Last raw config response that produced at least one module; an identical response later
     * skips reparsing and reuses the existing listConfigs objects.
     */
    private String preConfigString = "";

    //是否还有更多数据
    private boolean hasMore = true;
    //是否是第一个栏目
    private boolean isFirstTab = false;

    private boolean isLocalCity = false;

    public CommonListApi(ChannelItem channelItem, boolean isLocalCity) {
        this.channelItem = channelItem;
        this.isLocalCity = isLocalCity;
        channelItem.getPosition();
        isFirstTab = false;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(GetDataListener listener) {
        this.listener = listener;
    }

    /**
     * 加载数据
     *
     * @param pageNo 页数
     */
    public void requestData(int pageNo) {
        // Page 1 always fetches the config again, and queryDatas then resets every module's page
        // number to 1.
        if (pageNo == 1) {
            queryModelsConfig(pageNo);
        } else {
            if (hasMore) {
                // Later pages request only the last module, using the page number updateConfig
                // stored on it. For example, with configs [banner, big picture list], page 2 sends
                // only the big picture module.
                List<ListConfigModel> configs = new ArrayList<>();

                if (listConfigs != null && listConfigs.size() > 0) {
                    ListConfigModel listConfigModel = listConfigs.get(listConfigs.size() - 1);

                    // Only the last module's type decides whether paging can go on; if it can't,
                    // loadFailed doubles as the "nothing to load" signal.
                    if (checkLastConfigCanLoad(listConfigModel)) {
                        configs.add(listConfigModel);
                        queryDatas(pageNo, configs);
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

            } else {
                // hasMore is false once updateConfig has seen the last module reach its final
                // page.
                if (listener != null) {
                    listener.loadFailed(pageNo);
                }
            }
        }

    }

    /**
     * 是否可以继续加载，只有模块为列表的情况才可以加载
     *
     * @param listConfigModel
     * @return
     */
    private boolean checkLastConfigCanLoad(ListConfigModel listConfigModel) {

        // Other types, such as horizontal pictures or multi-picture lists, still get page numbers
        // from updateConfig while page 1 loads, but this check keeps them from being requested
        // again.
        boolean canLoad = false;
        if (listConfigModel != null) {
            String type = listConfigModel.getType();
            if ("大图列表".equals(type) || "左文右图".equals(type) || "小视频播放".equals(type)) {
                canLoad = true;
            }
        }

        return canLoad;
    }

    /**
     * 查询栏目配置
     */
    private void queryModelsConfig(final int pageNo) {
        String url = Api.getModelsConfig();

        Map<String, String> params = new HashMap<>();
        String pageId;
        //栏目走channelId
        if ("page".equals(channelItem.getType())) {
            pageId = channelItem.get_id();
            //频道走自定义的pageid
        } else {
            pageId = channelItem.getPageId();
        }
        params.put("pageId", pageId);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d(TAG, "request list config success : " + data);
                // Compares the whole raw response text, so any change in the body, even outside
                // the module list, triggers a full reparse.
                if (!preConfigString.equals(data)) {

                    JSONObject jb = JSONObject.parseObject(data);

                    if (jb != null && jb.getInteger("code") == 0) {
                        JSONArray jsonArray = JsonUtils.safeParserJSONArrary(data, "data");
                        // Replaces listConfigs with new objects, so page numbers from earlier
                        // loads are dropped; queryDatas sets them to 1 because this path runs only
                        // for page 1.
                        listConfigs = JSON.parseArray(jsonArray.toJSONString(), ListConfigModel.class);
                        if (listConfigs.size() > 0) {
                            queryDatas(pageNo, listConfigs);
                            // Stored only when the config has modules, so an empty config is
                            // fetched and checked again next time.
                            preConfigString = data;
                        } else {
                            if (listener != null) {
                                listener.loadFailed(pageNo);
                            }
                        }
                    } else {
                        Log.e(TAG, "request list config failed, code== " + (jb == null ? null : jb.getInteger("code")) + ", msg== " + (jb == null ? null : jb.getString("message")));
                        if (listener != null) {
                            listener.loadFailed(pageNo);
                        }
                    }
                } else {
                    // Identical config: reuse the current module list; queryDatas still resets
                    // each page number to 1.
                    queryDatas(pageNo, listConfigs);
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.d(TAG, "request list config failed : " + t.getMessage());
                t.printStackTrace();
                if (listener != null) {
                    listener.loadFailed(pageNo);
                }
            }
        });
    }

    /**
     * 查询所有列表数据
     */
    private void queryDatas(final int pageNo, List<ListConfigModel> modelsConfig) {

        // Builds one "id_page_size" entry per module, joined by commas; for modules a and b on
        // page 1 the result is "a_1_10,b_1_10".
        StringBuilder configStr = new StringBuilder();
        String paramsStr = "";
        if (modelsConfig != null && modelsConfig.size() > 0) {
            for (ListConfigModel model : modelsConfig) {
                configStr.append(model.get_id()).append("_");
                // On page 1 the page number is written back into the shared config object, so the
                // reset also holds for later page requests.
                if (pageNo == 1) {
                    model.setpNo(1);
                }
                configStr.append(model.getpNo() + "").append("_");
                configStr.append(pageCount).append(",");
            }
            // Drops the trailing comma; with no modules paramsStr stays empty and the request is
            // still sent.
            paramsStr = configStr.toString().substring(0, configStr.length() - 1);
        }

        String url = Api.getDatas();
        Map<String, String> params = new HashMap<>();
        params.put("modules", paramsStr);

        String pageId;
        if ("page".equals(channelItem.getType())) {
            pageId = channelItem.get_id();
        } else {
            pageId = channelItem.getPageId();
        }
        params.put("pageId", pageId);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d(TAG, "get datas list success : " + data);
                JSONObject jb = JSONObject.parseObject(data);
                if (jb != null && jb.getInteger("code") == 0) {
                    // The "data" object holds each module's result under its module id, which
                    // routeParserType looks up.
                    parserListData(pageNo, jb.getJSONObject("data"));
                } else {

                    if (listener != null) {
                        listener.loadFailed(pageNo);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e(TAG, "get datas list failed : " + t.getMessage());
                t.printStackTrace();
                if (listener != null) {
                    listener.loadFailed(pageNo);
                }
            }
        });
    }


    /**
     * 解析所有列表数据
     *
     * @param pageNo
     * @param jb
     */
    private void parserListData(int pageNo, JSONObject jb) {

        // Both lists are new on every parse, so the listener gets only this request's models and
        // must append them itself when paging.
        models = new ArrayList<>();

        queryPvUvIds = new ArrayList<>();

        //根据列表配置进行再次解析
        if (listConfigs != null && listConfigs.size() > 0) {

            for (int i = 0; i < listConfigs.size(); i++) {

                ListConfigModel configModel = listConfigs.get(i);
                // The position is used later by updateConfig to write the config back to the same
                // slot.
                configModel.setPosition(i);
                // Every module in listConfigs is routed, even when the request asked for only the
                // last one; modules without data in the response are skipped in routeParserType.
                routeParserType(pageNo, models, configModel, jb, i);

            }

        }

        // Always runs, even when nothing was parsed; the empty-id check there reports success at
        // once.
        queryViewCount(pageNo);

    }


    private void queryViewCount(final int pageNo) {

        String url = Api.queryPvUvNumBatch();
        Map<String, String> params = new HashMap<>();
        //查询数量
        params.put("token", "TOKEN");
        //查询的所有ids
        String ids = buildIds();
        Log.e("TAG", "ids ---- " + ids);
        params.put("beCountIds", ids);

        // No ids means no parsed models, so the empty list is delivered without a network call.
        if (TextUtils.isEmpty(ids)) {

            if (listener != null) {
                listener.loadSucceeded(pageNo, models);
            }
            return;
        }

        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "pv uv: " + data);

                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject != null) {

                    // A non-zero code skips filling in counts but still delivers the parsed
                    // models.
                    if (jsonObject.getInteger("code") == 0) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        //赋值PV和Uv
                        setViewCount(dataJson);
                    }

                    if (listener != null) {
                        listener.loadSucceeded(pageNo, models);
                    }
                } else {

                    Log.e("TAG", "query pv uv failed ");

                    if (listener != null) {
                        listener.loadSucceeded(pageNo, models);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "query pv uv error:" + t.getMessage());
                t.printStackTrace();
                //浏览量查询失败也展示已解析的列表
                if (listener != null) {
                    listener.loadSucceeded(pageNo, models);
                }
            }
        });
    }

    /**
     * Joins the ids with commas; ["1", "abc"] gives "1,abc". One id is added for each model, so
     * the order matches models.
     */
    private String buildIds() {

        StringBuilder sb = new StringBuilder();
        if (queryPvUvIds != null && queryPvUvIds.size() > 0) {
            for (String id : queryPvUvIds) {
                sb.append(id).append(",");
            }
        } else {
            // With no ids, the single comma is removed by the substring below, which yields an
            // empty string instead of throwing.
            sb.append(",");
        }
        String ids = sb.toString().substring(0, sb.toString().length() - 1);
        return ids;
    }

    /**
     * 走不同的解析
     *
     * @param pageNo
     * @param models
     * @param configModel
     * @param jb
     */
    private void routeParserType(int pageNo, ArrayList<Model> models, ListConfigModel configModel, JSONObject jb, int position) {

        // Each module's result sits under its config _id; position is the loop index, so this is
        // the same config as configModel.
        JSONObject jbData = JsonUtils.safeParserJSONObject(jb.toString(), listConfigs.get(position).get_id());

        //解析单独模块
        if (jbData != null) {
            // These are separate checks, but the type strings differ, so at most one parser runs
            // for a module.
            if ("轮播图".equals(configModel.getType())) {
                parserBanner(pageNo, configModel, models, jbData);
            }

            if ("自定义图片".equals(configModel.getType())) {
                parserCustomPic(pageNo, configModel, models, jbData);
            }

            if ("滚动公告区".equals(configModel.getType())) {
                parserScrollNotice(pageNo, configModel, models, jbData);
            }
            if ("横版多图".equals(configModel.getType())) {
                parserHoriPics(pageNo, configModel, models, jbData);
            }

            if ("大图列表".equals(configModel.getType())) {
                parserBigPic(pageNo, configModel, models, jbData);
            }

            if ("左文右图".equals(configModel.getType())) {
                parserLeftTextRightPic(pageNo, configModel, models, jbData);
            }

            if ("小视频播放".equals(configModel.getType())) {
                parserShortVideo(pageNo, configModel, models, jbData);
            }

            //多图列表
            if ("多图列表".equals(configModel.getType())) {
                parserSomePics(pageNo, configModel, models, jbData);
            }

            //小图列表
            if ("小图列表".equals(configModel.getType())) {
                parseSmallPics(pageNo, configModel, models, jbData);
            }

            //媒体号推荐
            if ("媒体号推荐".equals(configModel.getType())) {
                parseMediaNumber(pageNo, configModel, models, jbData);
            }
        }
    }
    /**
     * 解析媒体号推荐
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parseMediaNumber(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {
        // All recommended media accounts become sub-models of one aggregate model of type 9, each
        // carrying the module's src.
        String src = configModel.getSrc();

        MediaNumResult mediaNumResult = JSON.parseObject(jbData.toString(), MediaNumResult.class);

        if (mediaNumResult != null && mediaNumResult.getDocs() != null) {

            List<MediaNumInfo> results = mediaNumResult.getDocs().getResults();
            if (results != null && results.size() > 0) {
                //媒体号推荐整体作为一个Model
                Model model = new Model();
                model.setType(9);
                List<Model> subModels = new ArrayList<>();
                for (int i = 0; i < results.size(); i++) {
                    Model subModel = new Model();
                    subModel.setSrc(src);
                    subModel.setMediaNumInfo(results.get(i));
                    subModels.add(subModel);
                }
                model.setSubModels(subModels);
                models.add(model);
                // Adds exactly one id for the one model added, keeping queryPvUvIds index-aligned
                // with models for setViewCount.
                queryPvUvIds.add("1");
            }

        }

    }
    /**
     * 解析小图列表
     *
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parseSmallPics(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {

        // Sources "3" and "4" parse as topic results; any other source parses as live results.
        // Both build one aggregate model of type 8.
        String src = configModel.getSrc();

        //其他来源，跟轮播图一样兼容处理
        if ("3".equals(src) || "4".equals(src)) {

            SmallPicsTopicResult smallPicsTopicResult = JSON.parseObject(jbData.toString(), SmallPicsTopicResult.class);

            if (smallPicsTopicResult != null && smallPicsTopicResult.getDocs() != null) {
                List<TopicInfoModel> results = smallPicsTopicResult.getDocs().getResults();
                if (results != null && results.size() > 0) {
                    //小图列表整体作为一个Model
                    Model model = new Model();
                    model.setType(8);
                    List<Model> subModels = new ArrayList<>();
                    for (int i = 0; i < results.size(); i++) {
                        Model subModel = new Model();
                        subModel.setSrc(configModel.getSrc());
                        subModel.setTopicInfoModel(results.get(i));
                        subModels.add(subModel);
                    }
                    model.setSubModels(subModels);
                    models.add(model);
                    // One id for the one aggregate model keeps the two lists aligned.
                    queryPvUvIds.add("1");
                }
            }

        } else {
            //直播或者视频直播
            SmallPicsLiveResult smallPicsLiveResult = JSON.parseObject(jbData.toString(), SmallPicsLiveResult.class);

            if (smallPicsLiveResult != null && smallPicsLiveResult.getDocs() != null) {
                List<LiveInfoModel> results = smallPicsLiveResult.getDocs().getResults();
                if (results != null && results.size() > 0) {
                    //小图列表整体作为一个Model
                    Model model = new Model();
                    model.setType(8);
                    List<Model> subModels = new ArrayList<>();
                    for (int i = 0; i < results.size(); i++) {
                        Model subModel = new Model();
                        subModel.setSrc(configModel.getSrc());
                        subModel.setLiveInfoModel(results.get(i));
                        subModels.add(subModel);
                    }
                    model.setSubModels(subModels);
                    models.add(model);
                    // Same alignment rule as in the topic branch.
                    queryPvUvIds.add("1");
                }
            }

        }
    }

    /**
     * 多图列表
     *
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parserSomePics(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {

        // Each article becomes its own model of type 7, with src forced to "1" so setViewCount
        // writes the count into its article model.
        SomePicsResult somePicsResult = JSON.parseObject(jbData.toString(), SomePicsResult.class);

        if (somePicsResult != null && somePicsResult.getDocs() != null) {

            List<ArticleModel> results = somePicsResult.getDocs().getResults();
            if (results != null && results.size() > 0) {

                for (int i = 0; i < results.size(); i++) {
                    Model model = new Model();
                    model.setType(7);
                    model.setSrc("1");
                    model.setArticleModel(results.get(i));
                    models.add(model);
                    // The article's docid is the key looked up in the view-count response for this
                    // model.
                    queryPvUvIds.add(results.get(i).getDocid());
                }

                //更新页数数据
                updateConfig(pageNo, configModel, somePicsResult.getDocs());
            }
        }

    }

    /**
     * 更新当前列表的配置
     *
     * @param pageNo
     * @param result
     */
    private void updateConfig(int pageNo, ListConfigModel configModel, BaseDoc result) {


        // Works out the next page number for this module and sets the shared hasMore flag. When
        // several modules page on one load, the last one processed decides hasMore.
        int currentPage = result.getCurrentPage();
        int totalRecord = result.getTotalRecord();

        int pageNum = result.getPageNum();
        // A page size of zero or less is treated as a single page, which avoids dividing by zero.
        int totalPage = 1;
        if (pageNum > 0) {
            totalPage = getTotalPage(totalRecord, pageNum);
        }

        // Finds where the module sits in listConfigs, to tell whether it is the last module.
        int index = listConfigs.indexOf(configModel);
        //最后一页
        if (currentPage >= totalPage) {

            //是否是最后一个模块
            if (index == listConfigs.size() - 1) {
                // Paging can stop only when the last module is exhausted, since later pages
                // request only that module.
                hasMore = false;
            } else {
                hasMore = true;
            }
            //直接显示第一页
            currentPage = 1;

        } else {
            //不是最后一页
            hasMore = true;
            // For example, currentPage 1 of 3 stores page number 2 for the next request.
            currentPage++;
        }

        //赋值下一页
        configModel.setpNo(currentPage);
        // Writes the config back at the position set in parserListData.
        listConfigs.set(configModel.getPosition(), configModel);

    }

    /**
     * 计算总页数
     *
     * @param totalRecord
     * @param pageNum
     * @return
     */
    private int getTotalPage(int totalRecord, int pageNum) {
        // Rounds up: 20 records at 10 per page gives 2 pages, 25 gives 3, and 5 gives 1. Zero
        // records also gives 1.
        int totalPage;
        if (totalRecord < pageNum) {
            totalPage = 1;
        } else if (totalRecord % pageNum == 0) {
            totalPage = totalRecord / pageNum;
        } else {
            totalPage = totalRecord / pageNum + 1;
        }
        return totalPage;
    }


    /**
     * 解析小视频
     *
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parserShortVideo(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {
        // Each video becomes its own type 6 model with src "1", which setViewCount uses to set the
        // count on the video info.
        ShortVideoResult shortVideoResult = JSON.parseObject(jbData.toString(), ShortVideoResult.class);

        if (shortVideoResult != null && shortVideoResult.getDocs() != null) {

            List<ShortVideoInfoModel> results = shortVideoResult.getDocs().getResults();
            if (results != null && results.size() > 0) {

                for (int i = 0; i < results.size(); i++) {
                    Model model = new Model();
                    model.setSrc("1");
                    model.setType(6);
                    model.setShortVideoInfoModel(results.get(i));
                    models.add(model);
                    // The video's docid is the key for its view count.
                    queryPvUvIds.add(results.get(i).getDocid());
                }

                //更新页数数据
                updateConfig(pageNo, configModel, shortVideoResult.getDocs());
            }
        }
    }

    /**
     * 左文右图
     *
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parserLeftTextRightPic(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {
        // Each article becomes a type 5 model, and the module's src is copied onto both the model
        // and the article.
        LeftTextRightPicResult leftTextRightPicResult = JSON.parseObject(jbData.toString(), LeftTextRightPicResult.class);
        String src = configModel.getSrc();

        if (leftTextRightPicResult != null && leftTextRightPicResult.getDocs() != null) {
            List<ArticleModel> results = leftTextRightPicResult.getDocs().getResults();
            if (results != null && results.size() > 0) {
                for (int i = 0; i < results.size(); i++) {
                    Model model = new Model();
                    model.setSrc(src);
                    model.setType(5);
                    ArticleModel articleModel = results.get(i);
                    articleModel.setSrc(src);
                    model.setArticleModel(articleModel);
                    models.add(model);
                    // The article's docid is the key for its view count.
                    queryPvUvIds.add(results.get(i).getDocid());
                }
                //更新页数数据
                updateConfig(pageNo, configModel, leftTextRightPicResult.getDocs());
            }
        }
    }

    /**
     * 大图列表
     *
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parserBigPic(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {

        // Source "3" parses as topic results; any other source parses as live results. Each item
        // becomes its own type 4 model.
        String src = configModel.getSrc();
        //其他来源，跟轮播图一样兼容处理
        if ("3".equals(src)) {

            BigPicsTopicResult bigPicsResult = JSON.parseObject(jbData.toString(), BigPicsTopicResult.class);

            if (bigPicsResult != null && bigPicsResult.getDocs() != null) {
                List<TopicInfoModel> results = bigPicsResult.getDocs().getResults();
                if (results != null && results.size() > 0) {
                    for (int i = 0; i < results.size(); i++) {
                        Model model = new Model();
                        model.setType(4);
                        model.setTopicInfoModel(results.get(i));
                        model.setSrc(src);
                        models.add(model);
                        //话题使用 _id 查询浏览量
                        queryPvUvIds.add(results.get(i).get_id());

                    }
                    //更新页数数据
                    updateConfig(pageNo, configModel, bigPicsResult.getDocs());
                }
            }
        } else {
            //直播或者视频直播
            BigPicsLiveResult bigPicsLiveResult = JSON.parseObject(jbData.toString(), BigPicsLiveResult.class);

            if (bigPicsLiveResult != null && bigPicsLiveResult.getDocs() != null) {
                List<LiveInfoModel> results = bigPicsLiveResult.getDocs().getResults();
                if (results != null && results.size() > 0) {
                    for (int i = 0; i < results.size(); i++) {
                        Model model = new Model();
                        model.setType(4);
                        model.setLiveInfoModel(results.get(i));
                        model.setSrc(src);
                        models.add(model);
                        queryPvUvIds.add(results.get(i).get_id());

                    }
                    //更新页数数据
                    updateConfig(pageNo, configModel, bigPicsLiveResult.getDocs());
                }
            }

        }
    }

    /**
     * 横版图解析
     *
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parserHoriPics(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {
        // The whole horizontal strip is one type 3 model, holding either the topic docs (source
        // "3") or the live docs.
        String src = configModel.getSrc();

        Model model = new Model();
        model.setSrc(src);
        //其他来源，跟轮播图一样兼容处理
        if ("3".equals(src)) {
            HoriPicsTopicResult horiPicsResult = JSON.parseObject(jbData.toString(), HoriPicsTopicResult.class);
            if (horiPicsResult != null && horiPicsResult.getDocs() != null) {
                model.setType(3);
                model.setTopicModel(horiPicsResult.getDocs());
                models.add(model);
                //更新栏目数据
                updateConfig(pageNo, configModel, horiPicsResult.getDocs());
                queryPvUvIds.add("1");
            }

        } else {
            //直播或者视频直播
            HoriPicsLiveResult horiPicsLiveResult = JSON.parseObject(jbData.toString(), HoriPicsLiveResult.class);
            if (horiPicsLiveResult != null && horiPicsLiveResult.getDocs() != null) {
                model.setType(3);
                model.setLiveModel(horiPicsLiveResult.getDocs());
                models.add(model);
                //更新栏目数据
                updateConfig(pageNo, configModel, horiPicsLiveResult.getDocs());
                queryPvUvIds.add("1");
            }

        }
    }

    /**
     * 滚动公告区
     *
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parserScrollNotice(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {
        // Source "1" parses as article notices; any other source parses as text notices. Either
        // way the result is one type 2 model.
        String src = configModel.getSrc();
        Model model = new Model();
        model.setSrc(src);
        if ("1".equals(src)) {
            ScrollNoticeArticleResult scrollNoticeResult = JSON.parseObject(jbData.toString(), ScrollNoticeArticleResult.class);
            if (scrollNoticeResult != null && scrollNoticeResult.getDocs() != null) {
                model.setType(2);
                model.setScrollNoticeArticleModel(scrollNoticeResult.getDocs());
                models.add(model);
                queryPvUvIds.add("1");
            }
        } else {
            ScrollNoticeTextResult scrollNoticeTextResult = JSON.parseObject(jbData.toString(), ScrollNoticeTextResult.class);
            if (scrollNoticeTextResult != null && scrollNoticeTextResult.getDocs() != null) {
                model.setType(2);
                model.setScrollNoticeTextModel(scrollNoticeTextResult.getDocs());
                models.add(model);
                queryPvUvIds.add("1");
            }
        }
    }

    /**
     * 自定义图片
     *
     * @param pageNo
     * @param configModel
     * @param models
     * @param jbData
     */
    private void parserCustomPic(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject jbData) {
        // The module becomes a single type 1 model holding the docs object.
        CustomPicResult customPicResult = JSON.parseObject(jbData.toString(), CustomPicResult.class);

        if (customPicResult != null && customPicResult.getDocs() != null) {
            Model model = new Model();
            model.setSrc(configModel.getSrc());
            model.setType(1);
            model.setCustomPicModel(customPicResult.getDocs());
            model.setSrc(configModel.getSrc());
            models.add(model);
            queryPvUvIds.add("1");
        }
    }

    /**
     * 轮播图
     *
     * @param pageNo
     * @param models
     * @param bannerJB
     */
    private void parserBanner(int pageNo, ListConfigModel configModel, ArrayList<Model> models, JSONObject bannerJB) {
        // Unlike the other parsers, this one also needs a non-null results list before it adds the
        // type 0 model.
        BannerResult bannerResult = JSON.parseObject(bannerJB.toString(), BannerResult.class);

        if (bannerResult != null && bannerResult.getDocs() != null && bannerResult.getDocs().getResults() != null) {
            Model model = new Model();
            model.setSrc(configModel.getSrc());
            model.setType(0);
            model.setBanners(bannerResult.getDocs());
            models.add(model);

            queryPvUvIds.add("1");
        }
    }


    /**
     * Copies counts from the "pvResults" object onto the model at the same index as each queried
     * id. This relies on queryPvUvIds and models being filled in step, one id per model.
     */
    public void setViewCount(JSONObject viewCount) {

        if (queryPvUvIds != null && queryPvUvIds.size() > 0) {
            JSONObject pvData = viewCount.getJSONObject("pvResults");
            boolean empty = pvData.isEmpty();
            if (!empty) {
                for (int i = 0; i < queryPvUvIds.size(); i++) {

                    // Ids without a count in the response leave their model unchanged. All models
                    // queried with id "1" receive the same count when "1" is present.
                    Integer count = pvData.getInteger(queryPvUvIds.get(i));
                    if (count == null) {
                        continue;
                    }
                    Model model = models.get(i);
                    String src = model.getSrc();

                    //本地结构 文档
                    if ("1".equals(src)) {

                        // Under src "1", videos (type 6) take the count on their video info. Other
                        // types except banner (0) and scroll notice (2) take it on their article
                        // model.
                        if (6 == model.getType()) {
                            ShortVideoInfoModel shortVideoInfoModel = model.getShortVideoInfoModel();
                            shortVideoInfoModel.setViewCount(count);
                            model.setShortVideoInfoModel(shortVideoInfoModel);

                        } else if (model.getType() != 0 && 2 != model.getType()) {
                            ArticleModel articleModel = model.getArticleModel();
                            articleModel.setViewCount(count);
                            model.setArticleModel(articleModel);
                        }
                        //直播模块
                    } else if ("2".equals(src) && model.getType() == 4) {

                        LiveInfoModel liveInfoModel = model.getLiveInfoModel();

                        if (liveInfoModel != null) {
                            liveInfoModel.setViewCount(count);
                            model.setLiveInfoModel(liveInfoModel);
                        }

                        //话题列表
                    } else if ("3".equals(src) && model.getType() == 4) {
                        TopicInfoModel topicInfoModel = model.getTopicInfoModel();
                        topicInfoModel.setViewCount(count);
                        model.setTopicInfoModel(topicInfoModel);

                    }

                    // Every model with a count also gets it on the Model, whatever branch ran
                    // above.
                    model.setViewCount(count);
                    models.set(i, model);

                }
            }

        }
    }


    //加载数据的状态监听
    public interface GetDataListener {

        /**
         * Called with the requested page when config or data loading fails, or when no further
         * page can be loaded.
         */
        void loadFailed(int pageNo);

        /**
         * Receives only the models parsed for this request, with view counts filled in when the
         * count query succeeded.
         */
        void loadSucceeded(int pageNo, ArrayList<Model> models);
    }
}
