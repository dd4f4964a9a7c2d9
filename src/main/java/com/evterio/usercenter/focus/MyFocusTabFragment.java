/*
 * A tab fragment that supplies the base tab fragment's pager adapter and places its indicator.
 * handleTabLocation centres indecatorLayout horizontally, wrapping its width and filling its
 * height.
 */
package com.evterio.usercenter.focus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

public class MyFocusTabFragment extends BaseTabFragment {

    private MyFocusPagerAdapter myFocusPagerAdapter;

    /**
     * The argument bundle is attached empty.
     */
    public static MyFocusTabFragment newInstance() {
        MyFocusTabFragment myFocusTabFragment = new MyFocusTabFragment();
        Bundle args = new Bundle();
        myFocusTabFragment.setArguments(args);
        return myFocusTabFragment;
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        // The child fragment manager is used so the page fragments are owned by this fragment
        // rather than by the activity.
        myFocusPagerAdapter = new MyFocusPagerAdapter(getChildFragmentManager());
        return myFocusPagerAdapter;
    }

    @Override
    public void handleTabLocation() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        indecatorLayout.setLayoutParams(lp);
    }
}
