/*
 * Shows a feed of text-and-image posts for the id passed in and keeps it current by polling.
 * requestData fetches one page, managerList merges it into the adapter's list while skipping ids
 * already in map, and loop scrolls to the last row and schedules message 0 so page 1 is fetched
 * again after DELAY_TIME. Scrolling switches modes. Reaching the top stops polling and fetches the
 * next page while hasMore is true. Reaching the bottom resets to page 1 and restarts polling.
 * Scrolling up sets canceled, so page 1 results are ignored.
 */
package com.evterio.news.page.imgtext;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.R;
import com.evterio.news.model.ImageTextInfoModel;
import com.evterio.news.model.ImageTextResult;
import com.evterio.news.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageTextFragment extends Fragment {

    private static final String ID = "ID";
    private String liveId;

    private RecyclerView recyclerView;
    private ImageTextAdapter adapter;
    /**
     * Sent as pageNum. A response with exactly this many entries sets hasMore to true.
     */
    private static int pageSize = 10;
    // 当前页码
    private int currentPage = 1;

    /**
     * The polling interval, in milliseconds.
     */
    public static final int DELAY_TIME = 10 * 1000;
    // 轮询handler
    private Handler mHandler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                requestData(1);
            }
        }
    };

    // 用户向上滑动时为true，此时忽略请求结果
    private boolean canceled = false;

    // 用于分页计算
    private boolean hasMore = false;

    /**
     * Holds every picTextId already added. Lookups scan the whole list.
     */
    private List<String> map;

    public static ImageTextFragment newInstance(String id) {
        ImageTextFragment fragment = new ImageTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_livedetail_imagetext_layout, container, false);

        liveId = getArguments().getString(ID);
        map = new ArrayList<>();

        initViews(view);
        // The first request goes out before the scroll listener is attached.
        requestData(1);
        addListener();

        return view;
    }

    private void addListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                    int totalItemCount = linearManager.getItemCount();

                    // 滚动到顶部
                    if (firstVisibleItem == 0) {
                        // 停止轮训
                        if (mHandler != null && mHandler.hasMessages(0)) {
                            mHandler.removeCallbacksAndMessages(null);
                        }

                        // 加载更多数据
                        if (hasMore) {
                            // currentPage is not rolled back if this request fails, and it stays
                            // above 1 until the list is scrolled to the bottom.
                            currentPage++;
                            requestData(currentPage);
                        }
                    }

                    // 滚轮到最后一条
                    if (lastVisibleItem == totalItemCount - 1) {
                        currentPage = 1;
                        mHandler.sendEmptyMessageDelayed(0, DELAY_TIME);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A negative dy means the content moved toward the top. Any later event with dy of
                // 0 or more clears canceled again.
                if (dy < 0) {
                    mHandler.removeCallbacksAndMessages(null);
                    canceled = true;
                } else {
                    canceled = false;
                }
            }
        });
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 设置recycleView展示的是什么类型的ui
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ImageTextAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void requestData(final int pageNo) {
        String url = Api.queryPictextList();

        Map<String, String> params = new HashMap<>();
        params.put("token", "TOKEN");
        params.put("pid", liveId);
        params.put("currentPage", String.valueOf(pageNo));
        params.put("pageNum", String.valueOf(pageSize));
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "/queryPictextList"+response);
                // While canceled, only older pages (pageNo > 1) are applied. Dropped results skip
                // loop as well, so no new poll is scheduled until the list is scrolled to the
                // bottom.
                if (!canceled || pageNo > 1) {
                    ImageTextResult imgTextResult = JSON.parseObject(response, ImageTextResult.class);
                    if (imgTextResult != null) {
                        if (imgTextResult.getCode() == 0) {
                            managerList(imgTextResult.getData(), pageNo);
                        } else {
                            // An error code or an unparsable body still calls loop, which
                            // reschedules the poll only while currentPage is 1.
                            loop();
                        }
                    } else {
                        loop();
                    }
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                e.printStackTrace();
                // Network errors that arrive while canceled do not reschedule polling.
                if (!canceled) {
                    loop();
                }
            }
        });
    }

    /**
     * For example, with an empty list and page 1 returning A, B, C, the list becomes C, B, A. A
     * later page 1 returning D and A gives C, B, A, D. Page 2 returning E and F then gives F, E,
     * C, B, A, D.
     */
    private void managerList(List<ImageTextInfoModel> loadData, int pageNo) {
        List<ImageTextInfoModel> datas = adapter.getDatas();
        if (loadData != null && loadData.size() > 0) {
            int preSize = datas.size();
            synchronized (datas) {
                // hasMore comes only from this response's size: 10 entries set it to true, and 9
                // or fewer set it to false. An empty response leaves it unchanged.
                if (loadData.size() < pageSize) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                for (ImageTextInfoModel bean : loadData) {
                    if (!map.contains(bean.getPicTextId())) {
                        map.add(bean.getPicTextId());
                        // && binds tighter than ||, so this reads as (empty list and page 1) or an
                        // older page. Both cases insert at the top, and page 1 on a non-empty list
                        // appends at the bottom.
                        if (datas.size() == 0 && pageNo == 1 || pageNo > 1) {
                            datas.add(0, bean);
                        } else {
                            datas.add(bean);
                        }
                    }
                }
            }

            int currentSize = datas.size();
            // The adapter is notified only when at least one new id was added.
            if (currentSize > preSize) {
                adapter.notifyDataSetChanged();
            }
        }
        // Runs even when nothing new arrived, so polling continues.
        loop();
    }

    private void loop() {
        // Only schedules while the feed is in page 1 polling mode and no message 0 is already
        // pending. The removal also clears any other queued messages and callbacks.
        if (currentPage == 1) {
            if (mHandler != null && !mHandler.hasMessages(0)) {
                mHandler.removeCallbacksAndMessages(null);
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                mHandler.sendEmptyMessageDelayed(0, DELAY_TIME);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending polls are removed before the handler is dropped. Because loop checks for null, a
        // response that arrives late does not schedule again.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
