/*
 * Shows a media number's profile header (avatar, name, counts, description and follow button)
 * above a tabbed pager of its content lists. onCreateView reads both ids from the arguments,
 * builds MediaNumberDetailApi with them, registers the listener, binds the views, sets up the
 * pager and requests the detail. When the detail arrives the header is filled, and the first time
 * only, the follow status is queried; later resumes query it again. The follow button calls
 * addFocus or cancelFocus based on the last reported state, and focusStatus updates the button and
 * a follower count kept locally.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.PageShowNotify;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.tabs.Tab;
import com.evterio.base.utils.ToastUtils;
import com.evterio.medianumber.model.MediaNumPublishItemModel;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.network.MediaNumberDetailApi;

import java.util.List;

public class UserMediaNumberDetailFragment extends Fragment {

    /**
     * Holds the last follow state reported through focusStatus. A tap on the button uses it to
     * decide whether to follow or unfollow.
     */
    private boolean isFocused = false;
    private MediaNumberDetailApi detailApi;
    private TextView name;
    private TextView focus;
    private ImageView thumbnail;
    private TextView focusCount;
    private TextView articleCount;
    private TextView likeCount;
    private TextView fansCount;
    private TextView mediaNumDesc;
    private TabLayout tabLayout;

    /**
     * Starts as the follower count from the latest detail and is then moved by one on each follow
     * change, so the header updates without fetching the detail again.
     */
    private int currentFocusCount = 0;
    /**
     * Stays true until the first detail response arrives, so onResume does not query the follow
     * status before the detail has loaded.
     */
    private boolean isFirst = true;

    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";
    private ViewPager viewPager;
    private MyMediaPagerAdapter pageAdapter;
    protected Tab tab;
    protected LinearLayout indecatorLayout;

    public static UserMediaNumberDetailFragment newInstance(String mediaNumId, String fansId) {
        Bundle args = new Bundle();
        UserMediaNumberDetailFragment fragment = new UserMediaNumberDetailFragment();
        args.putString(MEDIA_NUM_ID, mediaNumId);
        args.putString(FANS_ID, fansId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mn_fragment_user_medianum_detail_layout, container, false);
        String mediaNumId = getArguments().getString(MEDIA_NUM_ID);
        String fansId = getArguments().getString(FANS_ID);
        detailApi = new MediaNumberDetailApi(mediaNumId, fansId);
        // The listener is registered before queryDetail runs so the response has somewhere to go.
        detailApi.setDetailDataListener(detailDataListener);
        // initViews must run before initPager because it looks up viewPager and tabLayout, which
        // initPager uses.
        initViews(view);
        initPager(mediaNumId, fansId);
        queryDetail();
        return view;
    }

    private void initPager(String mediaNumId, String fansId) {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pageAdapter = new MyMediaPagerAdapter(getChildFragmentManager(), mediaNumId, fansId);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            queryFocus();
        }
    }

    private void queryFocus() {
        detailApi.queryFocus();
    }

    /**
     * Counts above 10000 are divided by 10000 and get the 万 suffix, counts above 1000 are divided
     * by 1000 and get 千, and all others are printed as they are. Float division keeps every
     * decimal, so 12345 gives 1.2345万, 1500 gives 1.5千 and 1000 stays 1000.
     */
    private String formatNum(int count) {
        String finalNum;
        if (count > 10000) {
            finalNum = (float) count / 10000 + "万";
        } else if (count > 1000) {
            finalNum = (float) count / 1000 + "千";
        } else {
            finalNum = count + "";
        }
        return finalNum;
    }

    private void initViews(View view) {
        name = (TextView) view.findViewById(R.id.name);
        focus = (TextView) view.findViewById(R.id.focus);
        thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        focusCount = (TextView) view.findViewById(R.id.focusCount);
        likeCount = (TextView) view.findViewById(R.id.likeCount);
        articleCount = (TextView) view.findViewById(R.id.articleCount);
        fansCount = (TextView) view.findViewById(R.id.fansCount);
        likeCount = (TextView) view.findViewById(R.id.likeCount);
        mediaNumDesc = (TextView) view.findViewById(R.id.mediaNumDesc);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        // The button starts in the selected 已关注 state until focusStatus reports the real state.
        focus.setSelected(true);
        focus.setText("已关注");
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is chosen from the last reported state. The button's look changes
                // only when focusStatus reports back.
                if (!isFocused) {
                    detailApi.addFocus();
                } else {
                    detailApi.cancelFocus();
                }
            }
        });

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout.setSelectedTabIndicatorColor(MainColorUtils.getMainColor(getActivity()));
        tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.tab_normal_color), MainColorUtils.getMainColor(getActivity()));
    }

    protected PageShowNotify pageShowNotify = new PageShowNotify() {
        @Override
        public void onPageShow(BasePageFragment basePageFragment) {
        }

        @Override
        public void onPageHide(BasePageFragment basePageFragment) {
        }
    };


    private MediaNumberDetailApi.DetailDataListener detailDataListener = new MediaNumberDetailApi.DetailDataListener() {

        @Override
        public void onDetailInfoSuccess(MediaNumberDetailInfo data) {
            ImageBinder.bindCircleImage(thumbnail, data.getThumbnail(), R.drawable.default_img);
            name.setText(data.getColorfulCloudName());

            articleCount.setText(formatNum(data.getContentNum()));
            likeCount.setText(formatNum(data.getLikeNum()));
            // This count is the base for the one-step changes made later in focusStatus.
            currentFocusCount = data.getVolumeOfFollowed();
            fansCount.setText(formatNum(currentFocusCount));
            focusCount.setText(formatNum(data.getVolumeOfAttention()));
            likeCount.setText(formatNum(data.getLikeNum()));
            mediaNumDesc.setText("简介: " + (TextUtils.isEmpty(data.getProfiles()) ?
                    "还没有完善简介..." : data.getProfiles()));

            // Follow status is queried here once, after the first detail. Clearing isFirst then
            // lets onResume query it again on later resumes.
            if (isFirst) {
                isFirst = false;
                queryFocus();
            }

        }

        @Override
        public void onDetailInfoFail() {
        }

        @Override
        public void onListSuccess(int pageNo, List<MediaNumPublishItemModel> datas) {

        }

        // When changeStatus is true, the shown follower count moves by one in the direction of the
        // new state. When it is false, only the button's selection and text follow isFoucs.
        @Override
        public void focusStatus(boolean changeStatus, boolean isFoucs) {
            isFocused = isFoucs;
            focus.setSelected(isFoucs);
            if (changeStatus) {
                if (isFocused) {
                    focus.setText("已关注");
                    currentFocusCount++;
                } else {
                    focus.setText("关注");
                    // The count stops at zero, so unfollowing when the count is already 0 never
                    // shows a negative number.
                    if (currentFocusCount > 0) {
                        currentFocusCount--;
                    }
                }
                fansCount.setText(formatNum(currentFocusCount));
            } else {
                if (isFocused) {
                    focus.setText("已关注");
                } else {
                    focus.setText("关注");
                }
            }
        }

        @Override
        public void focusFail() {
            ToastUtils.show("关注失败");
        }

        @Override
        public void cancelFocusFail() {
            ToastUtils.show("取关失败");
        }
    };

    private void queryDetail() {
        detailApi.queryDetail();
    }
}
