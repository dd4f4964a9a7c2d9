/*
 * Top-level home screen: a header bar tinted with the main color holds search, the user's avatar
 * and a button that opens the user-content screen, above a child HomeFragment with the channel
 * tabs. onCreateView inflates the layout, wires the header and adds the tabs. onResume posts the
 * status bar color and refreshes the avatar each time the screen returns.
 */
package com.evterio.news;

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
import com.evterio.news.page.search.SearchActivity;

import org.greenrobot.eventbus.EventBus;

public class HomeMainFragment extends Fragment {

    private RelativeLayout searchLayout;
    private RoundImageView home_logo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.news_fragment_homemain_layout, container, false);
        initViews(contentView);

        // A HomeFragment is added only when the child manager holds none. commitAllowingStateLoss avoids the exception
        // thrown after state is saved, but the add may be lost on restore.
        if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.contentView, new HomeFragment()).commitAllowingStateLoss();
        }

        return contentView;
    }

    private void initViews(View rootView) {
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_layout);
        LinearLayout topLayout = (LinearLayout) rootView.findViewById(R.id.topLayout);
        home_logo = (RoundImageView) rootView.findViewById(R.id.home_logo);
        LinearLayout ll_add_phone = (LinearLayout) rootView.findViewById(R.id.ll_add_phone);
        // The same main color is sent to the status bar in onResume, so the bar and the header
        // match.
        topLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.launch(v.getContext());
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
                Bundle bundle = new Bundle();
                // The user-content screen is told which kind of entry to open through the
                // WORD_TYPE extra.
                bundle.putString("WORD_TYPE", "报料");
                Router.launchCommonUgcActivity(view.getContext(), bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume rather than once, so the status bar is put back to this color and
        // style whenever the screen returns, for example after the search or profile screen.
        StatusBarEvent event = new StatusBarEvent();
        event.change = true;
        event.darkStatusBarTest = false;
        event.color = MainColorUtils.getMainColor(getActivity());
        EventBus.getDefault().post(event);
        // Read again on each resume, so a login, logout or new avatar made on another screen shows
        // here.
        ImageBinder.bind(home_logo,IService.getService(IUserData.class).getUserHead(),R.drawable.tx);
    }
}
