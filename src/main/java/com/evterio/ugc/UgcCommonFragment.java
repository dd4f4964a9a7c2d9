/*
 * Wraps a UGC list child fragment with a create button and a publish-progress bar. onCreateView
 * reuses or adds the list child, binds views and reads the page type from the arguments. The
 * create button opens the creation screen for logged-in users and the login screen otherwise.
 * onResume registers this fragment as the IPublish progress listener only while a video publish is
 * running, and the progress callbacks then update or hide the bar. The cancel button aborts the
 * publish, and onDestroy unregisters the listener.
 */
package com.evterio.ugc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evterio.base.business.WordKeyTypeManger;
import com.evterio.base.model.PublishInfo;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.publish.ProgressListener;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.ugc.createugc.UgcCreateActivity;
import com.evterio.ugc.list.UgcListFragment;

public class UgcCommonFragment extends Fragment implements View.OnClickListener, ProgressListener {
    private LinearLayout mProgressLayout;
    private ProgressBar mProgress;
    private TextView cancel;
    private ImageView ugcCreateImage;
    private String pageType;
    private UgcListFragment ugcListFragment;

    /**
     * Uses the same "WORD_TYPE" key that UgcCommonActivity reads from its intent.
     */
    public static UgcCommonFragment newInstance(String pageType) {
        Bundle arg = new Bundle();
        arg.putString("WORD_TYPE", pageType);
        UgcCommonFragment listFragment = new UgcCommonFragment();
        listFragment.setArguments(arg);
        return listFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ugc_fragment_home_layout, container, false);
        // After recreation the child manager has already restored the list fragment, so reusing it
        // avoids stacking a second copy in contentView.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.contentView);
        if (existing instanceof UgcListFragment) {
            ugcListFragment = (UgcListFragment) existing;
        } else {
            ugcListFragment = UgcListFragment.newInstance(getArguments().getString("WORD_TYPE"));
            getChildFragmentManager().beginTransaction().add(R.id.contentView, ugcListFragment).commitAllowingStateLoss();
        }
        initViews(view);
        addListener();
        // Assigned after addListener, which is fine because the click handler reads pageType only
        // when clicked.
        pageType = getArguments().getString("WORD_TYPE");
        return view;
    }

    private void addListener() {
        ugcCreateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录，没有登陆，调用登录接口
                if (IService.getService(IUserData.class).isLogined()) {
                    UgcCreateActivity.launch(v.getContext(), WordKeyTypeManger.getWordType(pageType));
                } else {
                    Router.launchLoginActivity(v.getContext());
                }
            }
        });
    }

    private void initViews(View view) {
        mProgressLayout = (LinearLayout) view.findViewById(R.id.progress_layout);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        ugcCreateImage = (ImageView) view.findViewById(R.id.ugcCreateImage);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only video publishes show the bar; otherwise the listener is cleared so this fragment
        // receives no updates.
        if (IService.getService(IPublish.class).isPublishing() && PublishInfo.PublishType.VIDEO == IService.getService(IPublish.class).getPublishType()) {
            IService.getService(IPublish.class).setProgressListener(this);
            mProgressLayout.setVisibility(View.VISIBLE);
        } else {
            IService.getService(IPublish.class).setProgressListener(null);
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancel) {
            // Hides the bar immediately rather than waiting for a callback from the service.
            mProgressLayout.setVisibility(View.GONE);
            IService.getService(IPublish.class).cancelPublish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener so the publish service stops calling into this fragment after it is
        // destroyed.
        IService.getService(IPublish.class).setProgressListener(null);
    }

    /**
     * Does nothing; the bar is shown by onResume when a video publish is already running.
     */
    @Override
    public void startPublish() {

    }

    @Override
    public void updateProgress(int progress) {
        mProgress.setProgress(progress);
    }

    @Override
    public void complete() {
        // Hides the bar, but the fragment stays registered until the next onResume or onDestroy.
        mProgressLayout.setVisibility(View.GONE);
    }
}
