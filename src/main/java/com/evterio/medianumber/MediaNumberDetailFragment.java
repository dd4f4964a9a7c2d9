/*
 * Shows one media number's profile header (name, avatar, background image, publish, like and
 * follower counts), a paged list of its published items under pull-to-refresh, and a follow
 * button. onCreateView builds a MediaNumberDetailApi from the bundled ids and gives it one
 * listener object that receives every result. The detail callback fills the header and then asks
 * for list page 1; the list callback fills the adapter and ends the refresh; the focus callbacks
 * set the button text and a locally kept follower count. NextPageControl asks for later pages
 * through requestNextPageData, and follow state is queried again on each onResume.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.ToastUtils;
import com.evterio.medianumber.model.MediaNumPublishItemModel;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.network.MediaNumberDetailApi;

import java.util.List;

public class MediaNumberDetailFragment extends Fragment implements NextPageControl.Listener {
    /**
     * Bundle keys that newInstance writes and onCreateView reads back, so both sides must use the
     * same strings.
     */
    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingLayout;
    private ImageView thumbnail;
    private TextView name;
    private TextView focus;
    private TextView focusCount;
    private TextView likeCount;
    private TextView publishCount;
    private RecyclerView recyclerView;
    private MediaNumberDetailAdapter adapter;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;

    protected SmartRefreshLayout refreshLayout;
    protected DefaultRefreshView headerView;

    private TextView title;
    private ImageView topicImage;

    private MediaNumberDetailApi detailApi;



    /**
     * Last follow state reported by focusStatus. The focus click handler reads it to choose
     * addFocus or cancelFocus, so until the first report arrives a logged-in tap always tries to
     * follow.
     */
    private boolean isFocused = false;
    /**
     * Follower count shown in focusCount. It is seeded from the detail response and then moved by
     * one on each counted follow change, so the label updates without another detail request.
     */
    private int currentFocusCount = 0;

    /**
     * Single receiver for every MediaNumberDetailApi result. It writes to the view fields, so
     * initViews must bind them before any request is sent.
     */
    private MediaNumberDetailApi.DetailDataListener detailDataListener = new MediaNumberDetailApi.DetailDataListener() {
        @Override
        public void onDetailInfoSuccess(MediaNumberDetailInfo data) {
            title.setText(data.getColorfulCloudName());
            ImageBinder.bind(topicImage, data.getColorfulCloudBackGround(), R.drawable.default_img);

            name.setText(data.getColorfulCloudName());
            ImageBinder.bindCircleImage(thumbnail, data.getThumbnail(), R.drawable.default_img);
            publishCount.setText(formatNum(data.getContentNum()));
            likeCount.setText(formatNum(data.getLikeNum()));
            currentFocusCount = data.getVolumeOfFollowed();
            focusCount.setText(formatNum(currentFocusCount));
            // The list is requested only after the header succeeds, which chains the two calls. A
            // pull-to-refresh that calls queryDetail therefore reloads both, and the list callback
            // ends the refresh, not this method.
            requestNextPageData(1);
        }

        @Override
        public void onDetailInfoFail() {
            // This path never requests the list, so the refresh has to be finished here.
            refreshLayout.finishRefresh();
            ToastUtils.show("加载失败");
        }

        @Override
        public void onListSuccess(int pageNo, List<MediaNumPublishItemModel> results) {
            // On a non-empty page 1, the refresh ends and the adapter's list is emptied before
            // setDatas, so rows from before the refresh are dropped. For every non-empty page, the
            // real page size goes to NextPageControl.
            if(results != null && results.size() > 0) {
                if(pageNo == 1) {
                    refreshLayout.finishRefresh();
                    adapter.getDatas().clear();
                }
                nextPageControl.parsePageData(results.size(), pageNo);
                adapter.setDatas(results);
                adapter.notifyDataSetChanged();
            }
            else {
                // An empty or null page 1 only ends the refresh and leaves the current rows in
                // place. An empty later page reports a size of 0 to NextPageControl for that page
                // number.
                if(pageNo == 1) {
                   refreshLayout.finishRefresh();
                } else {
                    nextPageControl.parsePageData(0, pageNo);
                }
            }
        }

        @Override
        public void focusStatus(boolean changeCount, boolean focused) {
            isFocused = focused;
            if(changeCount) {
                if(isFocused) {
                    focus.setText("已关注");
                    currentFocusCount ++;
                } else {
                    focus.setText("关注");
                    if(currentFocusCount > 0) {
                        currentFocusCount --;
                    }
                }
                focusCount.setText(formatNum(currentFocusCount));
            } else {
                if(isFocused) {
                    focus.setText("已关注");
                } else {
                    focus.setText("关注");
                }
            }        }

        @Override
        public void focusFail() {
            ToastUtils.show("关注失败");
        }

        @Override
        public void cancelFocusFail() {
            ToastUtils.show("取关失败");
        }
    };

    /**
     * Stores both ids in the argument bundle. onCreateView reads getArguments() without a null
     * check, so the fragment is expected to be created through this method.
     */
    public static MediaNumberDetailFragment newInstance(String medianumId, String fansId) {
        Bundle args = new Bundle();
        MediaNumberDetailFragment fragment = new MediaNumberDetailFragment();
        args.putString(MEDIA_NUM_ID, medianumId);
        args.putString(FANS_ID, fansId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The api gets its listener, and initViews binds the views, before queryDetail sends the
        // first request, so the callbacks find their fields set.
        View view = inflater.inflate(R.layout.mn_fragment_medianumber_detail_layout, container,false);
        String medianumId = getArguments().getString(MEDIA_NUM_ID);
        String fansId = getArguments().getString(FANS_ID);
        detailApi = new MediaNumberDetailApi(medianumId, fansId);
        detailApi.setDetailDataListener(detailDataListener);
        initViews(view);
        queryDetail();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for follow state on every resume, whether or not a user is logged in; the answer is
        // handled by focusStatus.
        queryFocus();
    }

    private void queryFocus() {
        detailApi.queryFocus();
    }

    /**
     * Shortens counts for the labels by float division. Above 10000 it divides by 10000 and adds
     * 万, so 12345 gives "1.2345万". Above 1000 it divides by 1000 and adds 千, so 1500 gives "1.5千"
     * and exactly 10000 gives "10.0千". Anything 1000 or below, including negatives, is printed as
     * is.
     */
    private String formatNum(int count) {
        String finalNum;
        if(count > 10000) {
            finalNum = ((float)count) / 10000 + "万";
        } else if(count > 1000) {
            finalNum = ((float)count) / 1000 + "千";
        } else {
            finalNum = "" + count;
        }
        return finalNum;
    }

    private void initViews(View view) {
        // The refresh root id comes from the base library's R, not this module's. The pull header
        // is a DefaultRefreshView built around that same layout.
        refreshLayout = (SmartRefreshLayout)view.findViewById(com.evterio.base.R.id.list_root);
        headerView = new DefaultRefreshView(getContext(), refreshLayout);
        refreshLayout.setRefreshHeader(headerView);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(50f);
        refreshLayout.setDragRate(1.0f);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);

        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        title = (TextView)view.findViewById(R.id.title);
        topicImage = (ImageView)view.findViewById(R.id.topicImage);
        thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
        name = (TextView)view.findViewById(R.id.name);
        focus = (TextView)view.findViewById(R.id.focus);
        // The follow text and the toolbar background both take the app's main colour from
        // MainColorUtils.
        focus.setTextColor(MainColorUtils.getMainColor(getActivity()));
        focusCount = (TextView)view.findViewById(R.id.focusCount);
        likeCount = (TextView)view.findViewById(R.id.likeCount);
        publishCount = (TextView)view.findViewById(R.id.publishCount);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        adapter = new MediaNumberDetailAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MediaNumberDetailFragment.this.getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // HFRecyclerControl wraps the recycler and its adapter, and NextPageControl is linked to
        // both. With this fragment set as its listener, NextPageControl calls requestNextPageData
        // for pages after the first.
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, adapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);

        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                headerView.setVisibility(View.VISIBLE);
                super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull reloads the header data. Its success handler then reloads list page 1,
                // whose callback finishes the refresh.
                queryDetail();
            }
        });

        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap opens the login screen instead, as MediaNumberFragment does.
                if(!IService.getService(IUserData.class).isLogined()) {
                    Router.launchLoginActivity(v.getContext());
                    return;
                }
                // The request is chosen from the last reported state. The button text and count
                // change only when focusStatus arrives, not on the tap itself.
                if(!isFocused) {
                    detailApi.addFocus();
                } else {
                    detailApi.cancelFocus();
                }
            }
        });
    }

    private void queryDetail() {
        detailApi.queryDetail();
    }

    @Override
    public void requestNextPageData(int pageNo) {
        // Called with 1 after the header loads, and by NextPageControl for later pages. The
        // listener's onListSuccess handles the result by its page number.
        detailApi.getContentOfficial4Page(pageNo);
    }

}
