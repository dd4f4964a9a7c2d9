/*
 * One page of live content whose liveType comes from its arguments and picks the data flow. With
 * liveType 2 it first loads modules into a single audio row, then asks for tele items of type 2.
 * With any other liveType it pages through queryLiveByModuleType, and for liveType 1 it adds the
 * tele row after the first page. Every response lands in the LiveListAdapter made by getAdapter,
 * which must exist before any reply arrives.
 */
package com.evterio.frequencyroom.page.livelist;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.frequencyroom.model.LiveShowModel;
import com.evterio.frequencyroom.model.LiveTeleModel;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseRecyclerViewFragment {

    private ModuleApi moduleApi;
    private LiveListAdapter liveListAdapter;
    private LiveListApi liveListApi;
    private int liveType;
    public static final String TYPE = "TYPE";

    public static LiveListFragment newInstance(int type) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public boolean isNeedItemDecoration() {
        return true;
    }

    @Override
    protected boolean init() {
        super.init();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Left at 0 when no arguments were set, which takes the non-2 path in extraAction and
            // requestData.
            liveType = arguments.getInt(TYPE);
        }

        moduleApi = new ModuleApi();
        moduleApi.setListener(moduleListener);
        liveListApi = new LiveListApi();
        liveListApi.setListener(new LiveListApi.MastNoteListener() {
            @Override
            public void onSuccess(int pageNo, List<LiveShowModel> moduleModels, boolean hasMore) {
                // Clears on the first page only, because setModels appends once a list exists.
                // This also drops any tele row, which type 1 adds again below.
                if (pageNo == 1) {
                    liveListAdapter.getModels().clear();
                }
                // hasMoreData gets the row count only when more pages may follow, and 0 otherwise.
                if (moduleModels != null && moduleModels.size() > 0) {
                    if (pageNo == 1) {
                        requestComplete();
                    }
                    hasMoreData(hasMore ? moduleModels.size() : 0, pageNo);
                    liveListAdapter.setModels(moduleModels);
                    liveListAdapter.notifyDataSetChanged();
                } else {
                    if (pageNo == 1) {
                        requestComplete();
                        liveListAdapter.notifyDataSetChanged();
                    } else {
                        hasMoreData(0, pageNo);
                    }
                }
                // With liveType 1 the first page holds just the TYPE_VIDEO_LIVE row, and the tele
                // row requested here is appended after it.
                if (liveType == 1 && pageNo == 1) {

                    liveListApi.getContentOfficial4Page(1);
                }

            }
        });
        liveListApi.setListener(new LiveListApi.TeleListener() {
            @Override
            public void onSuccess(int pageNo, List<LiveTeleModel> moduleModels, boolean hasMore) {
                // Appends because the list already exists by now, so the tele row lands after
                // whatever rows are present. An empty or null reply leaves the list unchanged.
                if (moduleModels != null && !moduleModels.isEmpty()) {
                    List<LiveShowModel> list = new ArrayList<>();

                    LiveShowModel model = new LiveShowModel();
                    model.setType(LiveShowModel.TYPE_TELE_LIVE);
                    model.setLiveTele(moduleModels);

                    list.add(model);
                    liveListAdapter.setModels(list);
                    liveListAdapter.notifyDataSetChanged();

                }

            }
        });

        return true;
    }

    private ModuleApi.ModuleListener moduleListener = new ModuleApi.ModuleListener() {
        @Override
        public void onSuccess(List<ModuleModel> moduleModels) {

            // Rebuilds the list from scratch: the audio row goes first, and the tele row requested
            // at the end is appended after it. requestData(1) issues no request when liveType is
            // 2, the only case in which extraAction starts the module query.
            liveListAdapter.getModels().clear();
            requestComplete();
            if (moduleModels != null && !moduleModels.isEmpty()) {
                LiveShowModel model = new LiveShowModel();
                model.setType(LiveShowModel.TYPE_AUDIO_LIVE);
                model.setModuleModels(moduleModels);
                liveListAdapter.getModels().add(model);
                liveListAdapter.notifyDataSetChanged();
            }
            requestData(1);
            requestComplete();
            liveListAdapter.notifyDataSetChanged();
            liveListApi.getContentOfficial4Page(2);
        }
    };

    @Override
    protected void extraAction() {
        super.extraAction();
        // Type 2 starts from the module query, whose listener then fetches the tele row; every
        // other type loads page 1 directly.
        if (liveType == 2) {
            moduleApi.queryAppModule4page();
        } else {
            liveListApi.queryLiveByModuleType(1, liveType);
        }

    }


    /**
     * Later pages come through here for non-2 types; liveType 2 has no paging.
     */
    @Override
    public void requestData(int pageNo) {
        if (liveType != 2)
            liveListApi.queryLiveByModuleType(pageNo, liveType);
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        liveListAdapter = new LiveListAdapter(liveType);

        return liveListAdapter;
    }

    @Override
    public int getTitleVisible() {
        return View.GONE;
    }

}
