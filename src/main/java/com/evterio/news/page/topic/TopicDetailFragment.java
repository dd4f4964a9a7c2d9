/*
 * Shows a topic's articles under a toolbar carrying the topic title and a header image. Each page
 * comes from Api.querySpecialDocList, its articles are appended to itemDatas, and their doc ids
 * are recorded with their list positions in queryPvUvIds. queryViewCount then asks
 * Api.queryPvUvNumBatch for view counts of those ids, and setViewCount writes any returned count
 * into the model and its article. Only after that lookup ends, whether it succeeds or fails, is
 * the whole accumulated list pushed to the adapter and the page reported to NextPageControl.
 * initViews requests the first page directly.
 */
package com.evterio.news.page.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.news.R;
import com.evterio.news.model.ArticleListModel;
import com.evterio.news.model.ArticleModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicItemResult;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 专题详情View
 */

public class TopicDetailFragment extends Fragment implements NextPageControl.Listener {
    private final static String TOPIC_ID = "TOPIC_ID";
    private final static String TOPIC_TITLE = "TOPIC_TITLE";
    private final static String TOPIC_DESC = "TOPIC_DESC";
    private final static String TOPIC_IMAGE = "TOPIC_IMAGE";
    private NextPageControl nextPageControl;
    private CommonListAdapter adapter;
    private HFRecyclerControl hfRecyclerControl;
    /**
     * Collects rows from every loaded page and is only ever added to or updated in place, never
     * cleared, so the adapter always gets the full list from page 1 onward.
     */
    List<Model> itemDatas = new ArrayList<>();
    private RecyclerView recyclerView;
    private String topicId;
    private String titleStr;
    private String descStr;
    private String imageUrl;
    /**
     * Maps a doc id to that article's index in itemDatas for the latest page only, because each
     * response builds a new map. If a doc id appears twice, the later index wins.
     */
    private Map<String, Integer> queryPvUvIds;
    private Toolbar toolbar;
    private TextView title;
    private ImageView topicImage;
    public static TopicDetailFragment newInstance(final String topicId, final String title, final String desc, final String imageUrl) {
        Bundle bundle = new Bundle();
        TopicDetailFragment topicDetailFragment = new TopicDetailFragment();
        bundle.putString(TOPIC_ID, topicId);
        bundle.putString(TOPIC_TITLE, title);
        bundle.putString(TOPIC_DESC, desc);
        bundle.putString(TOPIC_IMAGE, imageUrl);
        topicDetailFragment.setArguments(bundle);
        return topicDetailFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_topic_detail_layout, container, false);
        // Arguments are read here, before initViews, because initViews sends the first request
        // using topicId.
        topicId = getArguments().getString(TOPIC_ID);
        titleStr = getArguments().getString(TOPIC_TITLE);
        descStr = getArguments().getString(TOPIC_DESC);
        imageUrl = getArguments().getString(TOPIC_IMAGE);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        title = (TextView) view.findViewById(R.id.title);
        topicImage = (ImageView) view.findViewById(R.id.topicImage);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new CommonListAdapter();
        recyclerView.setAdapter(adapter);
        // 布局管理器
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        //HF管理
        hfRecyclerControl = new HFRecyclerControl(); // 在RecyclerView基础上增加头部和尾布
        hfRecyclerControl.setAdapter(recyclerView, adapter); // 列表Adapter
        nextPageControl = new NextPageControl(); // 支持下一页功能
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        // 请求上拉加载更多数据
        nextPageControl.setListener(this);
        // Page 1 is requested at once. Later pages come through NextPageControl, which calls
        // requestNextPageData.
        requestNextPageData(1);
        title.setText(titleStr);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        ImageBinder.bind(topicImage, imageUrl, R.drawable.default_img);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void requestNextPageData(final int pageNo) {
        String url = Api.querySpecialDocList();
        Map<String, String> params = new HashMap<>();
        params.put("id", topicId);
        params.put("currentPage", String.valueOf(pageNo));
        // Page size is fixed at 10 here.
        params.put("pageNum", String.valueOf(10));
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                TopicItemResult topicItemResult = JSON.parseObject(response, TopicItemResult.class);
                Log.d("TAG", "dddd:" + response);
                // A null parse or a nonzero code reports nothing to NextPageControl and leaves the
                // list as it was.
                if (topicItemResult != null && topicItemResult.getCode() == 0) {
                    ArticleListModel topicItemModel = topicItemResult.getData();
                    List<ArticleModel> results = topicItemModel.getResults();
                    // An empty or missing result list reports zero results and skips both the
                    // count lookup and the adapter refresh.
                    if (results != null && results.size() > 0) {
                        queryPvUvIds = new HashMap<>();
                        for (ArticleModel articleModel : results) {
                            Model item = new Model();
                            item.setType(5);
                            item.setArticleModel(articleModel);
                            itemDatas.add(item);
                            // 浏览量播放量id保存起来，照顾 position
                            queryPvUvIds.put(articleModel.getDocid(), itemDatas.size()-1);
                        }
                        // New rows reach the adapter only once the count lookup has finished.
                        queryViewCount(pageNo, results.size());
                    } else {
                        nextPageControl.parsePageData(0, pageNo);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                Log.e("TAG", String.valueOf(ex.getMessage()));
                ex.printStackTrace();
            }
        });
    }

    /**
     * 拼接待查询浏览量的文章id，以逗号分隔
     */
    private String buildIds() {
        // Each id is followed by a comma, and the last character is then cut off. Ids "a" and "b"
        // give "a,b", in HashMap iteration order. An empty map appends one comma, and the cut
        // removes it, leaving an empty string.
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, Integer>> entries = queryPvUvIds.entrySet();
        if (entries != null && entries.size() > 0) {
            for (Map.Entry<String, Integer> entry : entries) {
                sb.append(entry.getKey());
                sb.append(",");
            }
        } else {
            sb.append(",");
        }
        String ids = sb.toString().substring(0, sb.toString().length()-1);
        return ids;
    }

    private void queryViewCount(final int pageNo, final int resultCount) {
        String url = Api.queryPvUvNumBatch();
        Map<String, String> params = new HashMap<>();
        params.put("token", "TOKEN");
        String ids = buildIds();
        params.put("beCountIds", ids);
        // When there are no ids to look up, the list is shown at once without counts and no
        // request is sent.
        if (TextUtils.isEmpty(ids)) {
            nextPageControl.parsePageData(resultCount, pageNo);
            adapter.getModels().clear();
            adapter.setModels(itemDatas);
            adapter.notifyDataSetChanged();
        } else {
            DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String response) {
                    Log.d("TAG", "pv uv: " + response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject != null) {
                        // Counts are applied only when code is 0.
                        if (jsonObject.getInteger("code") == 0) {
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            setViewCount(dataJson);
                        }
                        // Whether or not counts were applied, the page is reported and the full
                        // accumulated list replaces the adapter's rows. A failed lookup loses only
                        // the counts, not the rows.
                        nextPageControl.parsePageData(resultCount, pageNo);
                        adapter.getModels().clear();
                        adapter.setModels(itemDatas);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null parse still reports the page and shows the rows, just without
                        // counts.
                        Log.e("TAG", "query pv uv failed ");
                        nextPageControl.parsePageData(resultCount, pageNo);
                        adapter.getModels().clear();
                        adapter.setModels(itemDatas);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onResponseError(Throwable ex) {
                    Log.e("TAG", "query pv uv error:" +  ex.getMessage());
                    ex.printStackTrace();
                    // A network failure also refreshes the list, so the rows never depend on the
                    // count lookup succeeding.
                    nextPageControl.parsePageData(resultCount, pageNo);
                    adapter.getModels().clear();
                    adapter.setModels(itemDatas);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setViewCount(JSONObject viewCount) {
        // Only the ids from the latest page are walked. Rows from earlier pages keep the counts
        // already written into their models.
        Set<Map.Entry<String, Integer>> entries = queryPvUvIds.entrySet();
        if (entries != null && entries.size() > 0) {
            // pvResults maps a doc id to its count. If the object is missing, or an id is absent
            // from it, that row is left unchanged.
            JSONObject pvData = viewCount.getJSONObject("pvResults");
            for (Map.Entry<String, Integer> entry : entries) {
                String key = entry.getKey();
                Integer count = pvData != null ? pvData.getInteger(key) : null;
                if (count == null) {
                    continue;
                }
                // The position comes from queryPvUvIds and indexes the accumulated itemDatas, so
                // it stays valid while rows are only appended.
                int position = entry.getValue();
                Model model = itemDatas.get(position);
                ArticleModel articleModel = model.getArticleModel();
                articleModel.setViewCount(count); // 文章详情的浏览量
                model.setArticleModel(articleModel);
                model.setViewCount(count); // 列表的浏览量
                itemDatas.set(position, model);
            }
        }
    }
}
