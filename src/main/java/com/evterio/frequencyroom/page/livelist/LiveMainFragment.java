/*
 * Top-level live screen: inflates a header with search, avatar and UGC buttons, tinted with the
 * main app color, and hosts a BroadStationFragment in its content area. Each click routes to
 * another screen through Router. Each resume posts a StatusBarEvent and reloads the user's avatar.
 */
package com.evterio.frequencyroom.page.livelist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.event.StatusBarEvent;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.image.RoundImageView;
import com.evterio.frequencyroom.R;

import org.greenrobot.eventbus.EventBus;

public class LiveMainFragment extends Fragment {

    private RelativeLayout searchLayout;
    private RoundImageView home_logo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_homemain_layout, container, false);
        initViews(view);
        // Runs each time the view is created and adds the fragment only if none is present yet.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
            // Titles are padded with spaces, which widens each tab's label. Because newInstance
            // swaps the first two, the first tab shows the second title given here, with type 1.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.contentView, BroadStationFragment.newInstance("广播台", "        广播        ",
                            "        电视        ", "        直播        "))
                    .commitAllowingStateLoss();
        }
        return view;
    }

    private void initViews(View view) {
        searchLayout = (RelativeLayout) view.findViewById(R.id.search_layout);
        LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
        home_logo = (RoundImageView) view.findViewById(R.id.home_logo);
        LinearLayout ll_add_phone = (LinearLayout) view.findViewById(R.id.ll_add_phone);
        topLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty bundle is passed, so the search screen opens with no preset arguments.
                Bundle bundle = new Bundle();
                Router.launchSearchActivity(v.getContext(), bundle);
            }
        });

        home_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.launchMineActivity(view.getContext());
            }
        });
        ll_add_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WORD_TYPE carries a fixed word that the UGC screen receives in its bundle.
                Bundle bundle = new Bundle();
                bundle.putString("WORD_TYPE", "报料");
                Router.launchCommonUgcActivity(view.getContext(),bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume with change true and darkStatusBarTest false, so the status bar
        // color is set again each time this fragment comes back to the front.
        StatusBarEvent event = new StatusBarEvent();
        event.change = true;
        event.darkStatusBarTest = false;
        event.color = MainColorUtils.getMainColor(getActivity());
        EventBus.getDefault().post(event);
        // Reloads the avatar on every resume, so it reflects the user head held by the IUserData
        // service at that moment, with R.drawable.tx passed as well.
        ImageBinder.bind(home_logo, IService.getService(IUserData.class).getUserHead(), R.drawable.tx);
    }
}
