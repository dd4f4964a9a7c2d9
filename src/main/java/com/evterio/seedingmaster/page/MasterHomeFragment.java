/*
 * A fragment whose view is a container holding one SeedingMasterHomeFragment, built with a title
 * and two tab labels. The child is added only when the container is empty, so a manager that
 * restores its children after recreation does not end up with two. A private helper styles a
 * toolbar from the main colour and posts a StatusBarEvent on the default EventBus.
 */
package com.evterio.seedingmaster.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.event.StatusBarEvent;
import com.evterio.base.utils.DPUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.tabfragment.SeedingMasterHomeFragment;

import org.greenrobot.eventbus.EventBus;

public class MasterHomeFragment extends Fragment {


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm_fragment_masterhome_layout, container, false);
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            // commitAllowingStateLoss lets the add go through even after state was saved, in which
            // case the add may not survive a later restore.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.container, SeedingMasterHomeFragment.newInstance("主播圈",
                            "       主播秀       ", "       主播圈       "))
                    .commitAllowingStateLoss();
        }
        return view;
    }

    /**
     * 初始化标题
     */
    private void initTitle(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationIcon(R.drawable.trans_bg);
        ImageView leftButton = view.findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.base_title_left_image);
        // The casts require leftButton and title to sit directly in a RelativeLayout; any other
        // parent throws ClassCastException.
        RelativeLayout.LayoutParams imgparams = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        // The button is fixed at 50 by 34 dp and the title starts 60 dp from the parent's left
        // edge, so the title clears the button.
        imgparams.width = DPUtils.dp2px(50);
        imgparams.height = DPUtils.dp2px(34);
        leftButton.setLayoutParams(imgparams);
        TextView title = view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("主播圈");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DPUtils.dp2px(60);
        title.setLayoutParams(params);
        leftButton.setPadding(DPUtils.dp2px(2), 0, 0, 0);
        // The colour is read through getActivity(), so this must run while the fragment is
        // attached.
        StatusBarEvent statusBarEvent = new StatusBarEvent();
        statusBarEvent.change = true;
        statusBarEvent.darkStatusBarTest = true;
        statusBarEvent.color = getActivity().getResources().getColor(R.color.white);
        EventBus.getDefault().post(statusBarEvent);
    }
}
