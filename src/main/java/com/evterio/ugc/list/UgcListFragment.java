/*
 * Shows a paged list of items for one page type and keeps it in step with server replies, refresh
 * events and returns from other screens. newInstance stores the page type, and init reads it back
 * to build a UgcFragmentApi with a reply listener. requestData picks one of that api's two
 * queries, and each reply becomes list updates or one of the base class's empty, error or
 * more-data calls. mAdapter, built in getAdapter, is shared by the reply listener and onResume.
 * The default EventBus registration made in init is undone in onDestroy.
 */
package com.evterio.ugc.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UgcListFragment extends BaseRecyclerViewFragment {
    public static final String PAGE_TYPE = "PAGE_TYPE";
    private String pageType;
    private UgcFragmentApi ugcFragmentApi;
    private UgcListAdapter mAdapter;

    /**
     * Stores the page type in the argument bundle under PAGE_TYPE. init reads it back through
     * getArguments, so the fragment should be made here; the bare constructor leaves no arguments.
     */
    public static UgcListFragment newInstance(String pageType) {
        Bundle arg = new Bundle();
        arg.putString(PAGE_TYPE,pageType);

        UgcListFragment listFragment = new UgcListFragment();
        listFragment.setArguments(arg);
        return listFragment;
    }

    @Override
    protected boolean init() {
        super.init();
        // Pairs with the unregister in onDestroy; without it onRefresh never receives RefreshEvent
        // posts.
        EventBus.getDefault().register(this);
        pageType = getArguments().getString(PAGE_TYPE);
        ugcFragmentApi = new UgcFragmentApi(pageType);
        ugcFragmentApi.setListener(new UgcFragmentApi.onServiceDataListener() {
            @Override
            public void onSuccess(int pageNo, List<UgcModel> dataList) {
                // A non-empty page 1 clears the old rows before the new ones are set, so a reload
                // replaces the list instead of stacking on it. Only page 1 calls requestComplete,
                // and later pages skip the clear.
                if (dataList != null && dataList.size() > 0) {
                    if (pageNo == 1) {
                        mAdapter.getmMessageList().clear();
                        requestComplete();
                    }
                    // Passes the reply size and page number on, for example 10 items for page 3,
                    // so the base class can judge whether more pages exist.
                    hasMoreData(dataList.size(), pageNo);
                    mAdapter.setmMessageList(dataList);
                } else {
                    // An empty reply means no data at all on page 1, but only the end of the list
                    // on later pages, which is reported as zero new items.
                    if (pageNo == 1) {
                        //显示没有数据
                        requestEmpty();
                    } else {
                        //显示没有更多数据
                        hasMoreData(0, pageNo);
                    }
                }
            }

            @Override
            public void onFailed(int pageNo, String errMessage) {
                // Failure is split the same way: page 1 has nothing to show, while later pages
                // keep their loaded rows and only mark the load-more step as failed.
                if (pageNo == 1) {
                    //显示失败布局
                    requestNetError();
                } else {
                    //加载更多错误
                    loadMoreError();
                }
            }
        });

        return false;
    }

    @Override
    public void requestData(int pageNo) {
        // Only the exact value myugc selects queryMyUgc; any other page type, null included, goes
        // to initData.
        if("myugc".equals(pageType)){
            ugcFragmentApi.queryMyUgc(pageNo);
        }else{
            ugcFragmentApi.initData(pageNo);
        }

    }

    @Subscribe
    public void onRefresh(RefreshEvent refreshEvent){
        // A null event, or any refresh value other than 0, is ignored. A value of 0 reloads page
        // 1, which clears the list through onSuccess.
        if (refreshEvent != null && refreshEvent.refresh == 0){
            requestData(1);
        }
    }

    @Override
    public boolean resumeRefresh() {
        return true;
    }

    @Override
    public boolean isNeedItemDecoration() {
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 10 dp gap under every item and none on the other sides.
                outRect.bottom = DPUtils.dp2px(10);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
            }
        };
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        mAdapter = new UgcListAdapter(getActivity());
        // Dragging or settling reports onScrolling and reaching idle reports onIdle; nothing is
        // sent while no listener is set.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if (state != RecyclerView.SCROLL_STATE_IDLE) {//滚动时
                    if (listener != null) {
                        listener.onScrolling();
                    }
                } else {//停止时
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        return mAdapter;
    }

    /**
     * Set through setListener and may stay null, which both scroll callbacks check for.
     */
    private ScrollingListener listener;

    public interface ScrollingListener {
        void onScrolling();

        void onIdle();
    }

    public void setListener(ScrollingListener listener) {
        this.listener = listener;
    }
    @Override
    public int getTitleVisible(){
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView title=commonTitle.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        // The one page type compared here, matched ignoring case, gets a fixed suffix appended;
        // any other type is shown as its own text.
        if("二手".equalsIgnoreCase(pageType)){
            title.setText(pageType+"交易");
        }else{
            title.setText(pageType);
        }
        // Hides the title for myugc and shows it for every other page type.
        return  "myugc".equals(pageType)?View.GONE:View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ViewCountApi holds a pending update: a flag, a row position and a count. The flag is
        // cleared first so the update applies once. The position must lie within the current list,
        // and mAdapter must already exist, because it is only assigned in getAdapter.
        boolean isRefreshItem = ViewCountApi.getInstance().isRefreshItem();
        if (isRefreshItem) {
            ViewCountApi.getInstance().setRefreshItem(false);
            int position = ViewCountApi.getInstance().getItemPosition();
            List<UgcModel> msgList = mAdapter.getmMessageList();
            UgcModel message = msgList.get(position);
            message.setLikeNum(ViewCountApi.getInstance().getViewCount());
            msgList.set(position, message);
        }
        // Redraws every row on each resume, whether or not a row changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
