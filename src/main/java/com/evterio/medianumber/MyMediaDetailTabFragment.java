/*
 * Tab fragment that shows the three-page media list pager for one media number and fan, with the
 * tab strip centred. The newInstance factory stores both ids in the arguments, and onPageInit
 * reads them back into fields before handing over to the base class. getPagerAdapter then passes
 * those fields to a new MyMediaPagerAdapter built on the child fragment manager.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

public class MyMediaDetailTabFragment extends BaseTabFragment {

    private static final String MEDIA_NUM_ID = "MEDIA_NUM_ID";
    private static final String FANS_ID = "FANS_ID";
    private String mediaNumId;
    private String fansId;
    private MyMediaPagerAdapter myMediaPagerAdapter;

    public static MyMediaDetailTabFragment newInstance(String mediaNumId, String fansId) {
        MyMediaDetailTabFragment myMediaDetailTabFragment = new MyMediaDetailTabFragment();
        Bundle args = new Bundle();
        args.putString(MEDIA_NUM_ID, mediaNumId);
        args.putString(FANS_ID, fansId);
        myMediaDetailTabFragment.setArguments(args);
        return myMediaDetailTabFragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        myMediaPagerAdapter = new MyMediaPagerAdapter(getChildFragmentManager(), mediaNumId, fansId);
        return myMediaPagerAdapter;
    }

    @Override
    protected void onPageInit() {
        // The ids are read before super.onPageInit so both fields are already set for anything the
        // base class does next.
        mediaNumId = getArguments().getString(MEDIA_NUM_ID);
        fansId = getArguments().getString(FANS_ID);
        super.onPageInit();
    }

    @Override
    public void handleTabLocation() {
        // The tab strip wraps its content in width and fills the parent in height, so the gravity
        // below centres the tabs instead of stretching them across the full width.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(lp);
    }
}
