/*
 * Lists the MediaNumFocusInfo entries the current user follows, fetched page by page from the
 * blogger attention list endpoint. initViews wires a vertical RecyclerView, an HFRecyclerControl
 * and a NextPageControl with this fragment as listener, then loads page 1. requestNextPageData
 * posts a JSON query. On a non-empty reply it resets the list (page 1) or appends rows, and
 * reports the page size to NextPageControl. A later page that comes back empty or fails is
 * reported as size 0.
 */
package com.evterio.usercenter.focus.subfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.MediaNumFocusModel;
import com.evterio.usercenter.model.MediaNumFocusResult;
import com.evterio.usercenter.network.Api;

public class MediaNumFocusFragment extends BasePageFragment implements NextPageControl.Listener {
    private RecyclerView recyclerView;

    private MediaNumFocusListAdapter focusListAdapter;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_myfocus_listfragment_layout, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        focusListAdapter = new MediaNumFocusListAdapter();
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, focusListAdapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);

        // The first page is requested as soon as the views are wired.
        requestNextPageData(1);
    }

    @Override
    public void requestNextPageData(final int pageNo) {
        // The body looks like
        // {"currentPage":2,"pageNum":10,"sort":{"volumeOfFollowed":-1},"conditionParam":{"fansId":<user
        // id>}}. pageNum stays 10 while currentPage carries the requested page.
        String url = Api.queryAttentionBloggerList();
        JSONObject params = new JSONObject();
        params.put("currentPage", pageNo);
        params.put("pageNum", 10);
        JSONObject sort = new JSONObject();
        sort.put("volumeOfFollowed", -1);
        params.put("sort", sort);
        JSONObject conditionParam = new JSONObject();
        // The list is filtered to the current user as fan, with the id read from the IUserData
        // service.
        conditionParam.put("fansId", IService.getService(IUserData.class).getUserId());
        params.put("conditionParam", conditionParam);

        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params.toString());

        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "/queryAttentionBloggerList: " + data);
                MediaNumFocusResult mediaNumFocusResult = JSON.parseObject(data, MediaNumFocusResult.class);
                // A null result, a non-zero code, a missing data or results field, or an empty
                // results list all fall to the else branch.
                if (mediaNumFocusResult != null && mediaNumFocusResult.getCode() == 0 && mediaNumFocusResult.getData() != null && mediaNumFocusResult.getData().getResults() != null && mediaNumFocusResult.getData().getResults().size() > 0) {
                    if (pageNo == 1) {
                        // getDatas creates the backing list if needed, so setDatas below always
                        // appends. Clearing here keeps a reload of page 1 from duplicating rows.
                        focusListAdapter.getDatas().clear();
                    }
                    // For example, a page 2 with 3 results reports 3 for page 2 and then adds
                    // those 3 rows.
                    nextPageControl.parsePageData(mediaNumFocusResult.getData().getResults().size(), pageNo);
                    focusListAdapter.setDatas(mediaNumFocusResult.getData().getResults());
                    focusListAdapter.notifyDataSetChanged();

                } else {
                    // An empty page 1 leaves the list untouched and tells NextPageControl nothing.
                    // Later pages report size 0.
                    if (pageNo != 1) {
                        nextPageControl.parsePageData(0, pageNo);
                    }
                }
            }



            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "/queryAttentionBloggerList error:" + t.getMessage());
                t.printStackTrace();
                // Errors are handled the same way: only pages after the first report size 0.
                if (pageNo != 1) {
                    nextPageControl.parsePageData(0, pageNo);
                }

            }

        });
    }


}
