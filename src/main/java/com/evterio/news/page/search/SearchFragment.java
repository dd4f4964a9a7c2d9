/*
 * Runs a keyword search against Api.search and shows the article results page by page. Typing
 * switches the action button between "搜索" and "取消", and tapping it either starts a search at page
 * 1 or closes the activity. doSearch sends the trimmed text with a page number and page size,
 * getDataSuccess turns the response into type-5 list models, and NextPageControl calls
 * requestNextPageData for later pages. The hint, loading, error and list views are shown or hidden
 * around each request.
 */
package com.evterio.news.page.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleListModel;
import com.evterio.news.model.ArticleModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.SearchResult;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索页面
 */
public class SearchFragment extends Fragment implements NextPageControl.Listener {

    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;
    private EditText editText;
    private TextView searchText;
    private RecyclerView recyclerView;
    private CommonListAdapter adapter;
    // 未搜索的提示视图
    private LinearLayout initLayout;
    // 搜索无结果的提示视图
    private LinearLayout empty_view;
    //错误提示布局
    private LinearLayout net_error_view;
    //加载提示布局
    private RelativeLayout rip2_loading_layout;

    /**
     * Number of results asked for per page, sent as the pageNum parameter on every request.
     */
    private static final int pageSize = 10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before addListener, because the listeners use the editText and
        // searchText fields that initViews assigns.
        View view = inflater.inflate(R.layout.fehome_fragment_search_layout, container, false);
        initViews(view);
        addListener();
        return view;
    }

    private void addListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so input made only of spaces counts as empty and sets the
                // label to "取消".
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    searchText.setText("搜索");
                } else {
                    searchText.setText("取消");
                }
            }
        });
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = searchText.getText().toString();
                String content = editText.getText().toString().trim();
                // Both the label and the trimmed text are checked. Any other case, including the
                // label "取消", closes the host activity.
                if("搜索".equals(text) && !TextUtils.isEmpty(content)) {
                    initLayout.setVisibility(View.GONE);
                    rip2_loading_layout.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideSoftKeyboard(getActivity());
                    doSearch(1);
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * A page-1 call clears the current rows and shows the loading view before the request goes
     * out, so results from a new keyword never mix with the old ones.
     */
    private void doSearch(final int currentPage) {
        if (currentPage == 1) {
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
            rip2_loading_layout.setVisibility(View.VISIBLE);
        }
        String url = Api.search();
        // The keyword is read from the field on every call, so a next-page request uses whatever
        // is in the box at that moment, even if it was edited after the first search.
        String content = editText.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("keywords", content);
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageNum", String.valueOf(pageSize));
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                SearchResult searchResult = JSON.parseObject(response, SearchResult.class);
                Log.d("TAG", "111" + response);
                // A null parse or a nonzero code only shows the error view. The loading view and
                // the page state in NextPageControl are left as they were.
                if (searchResult != null) {
                    if (searchResult.getCode() == 0) {
                        net_error_view.setVisibility(View.GONE);
                        initLayout.setVisibility(View.GONE);
                        rip2_loading_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        getDataSuccess(searchResult, currentPage);
                    } else {
                        net_error_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    net_error_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseError(Throwable ex) {
                Log.e("TAG", "search error :" +  ex.getMessage());
                ex.printStackTrace();
                net_error_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Wraps each article of this page in a new Model and passes the list to setModels. src is set
     * on both the wrapper and the article: "6" when contentType is "official", otherwise "1". For
     * example, results with contentType "official" and "video" get src "6" and "1". The result
     * count and page number then go to parsePageData.
     */
    private void getDataSuccess(SearchResult searchResult, int currentPage) {
        List<Model> models = new ArrayList<>();
        ArticleListModel articleListModel = searchResult.getData();
        List<ArticleModel> results = articleListModel != null ? articleListModel.getResults() : null;
        // When data or its results list is missing, the page is reported with 0 results and the
        // adapter is left unchanged.
        if (articleListModel!= null && results != null) {
            // For page 1 the rows are cleared again just before the new ones are set, after
            // doSearch already cleared them before the request.
            if (currentPage == 1) {
                adapter.getModels().clear();
                adapter.notifyDataSetChanged();
            }
            for (ArticleModel articleModel : results) {
                Model model = new Model();
                if ("official".equals(articleModel.getContentType())) {
                    model.setSrc("6");
                    articleModel.setSrc("6");
                } else {
                    model.setSrc("1");
                    articleModel.setSrc("1");
                }
                // 搜索结果都当做类型5来处理
                model.setType(5);
                model.setArticleModel(articleModel);
                models.add(model);
            }
            nextPageControl.parsePageData(results.size(), currentPage);
            adapter.setModels(models);
            adapter.notifyDataSetChanged();
        } else {
            nextPageControl.parsePageData(0, currentPage);
        }

    }

    /**
     * Connects one CommonListAdapter to the RecyclerView, HFRecyclerControl and NextPageControl,
     * and registers this fragment as the next-page listener. No request is made here, so the list
     * stays empty until the first search.
     */
    private void initViews(View view) {
        editText = (EditText) view.findViewById(R.id.editText);
        searchText = (TextView) view.findViewById(R.id.searchText);
        initLayout = (LinearLayout) view.findViewById(R.id.initLayout);
        empty_view = (LinearLayout) view.findViewById(R.id.empty_view);
        net_error_view = (LinearLayout) view.findViewById(R.id.net_error_view);
        rip2_loading_layout = (RelativeLayout) view.findViewById(R.id.rip2_loading_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommonListAdapter();
        recyclerView.setAdapter(adapter);
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, adapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);
    }

    /**
     * Called by NextPageControl with the page to load. It goes straight to doSearch, which clears
     * the rows only when pageNo is 1.
     */
    @Override
    public void requestNextPageData(int pageNo) {
        doSearch(pageNo);
    }
}
