/*
 * Builds the 服务 screen: a toolbar in the app's main colour above a vertical list driven by
 * DiscoveryAdapter. Creating the view starts two page-1 LabelApi queries, 政务服务 and 便民服务, which
 * share one listener. Each reply becomes a DiscoveryShowModel section in showModels. The 政务服务
 * section (type 4) lands at index 0 either way. The 便民服务 section (type 3) gets three fixed local
 * entries at its head and is appended, so the final order is the same whichever reply comes first.
 */
package com.evterio.discovery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.LabelModel;
import com.evterio.discovery.model.DiscoveryShowModel;
import com.evterio.discovery.network.LabelApi;

import java.util.ArrayList;
import java.util.List;

//发现
public class DiscoveryFragment extends Fragment {

    private LabelApi moduleApi;

    private DiscoveryAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Shared with the adapter by reference once setShowModels adopts it, so both listener branches
     * edit the displayed list in place.
     */
    List<DiscoveryShowModel> showModels = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dis_fragment_discovery_layout, container, false);
        initTitle(view);
        initViews(view);

        // The field outlives the view, so clearing here drops sections from an earlier
        // onCreateView before the two new queries refill it.
        showModels.clear();

        moduleApi = new LabelApi();
        moduleApi.setListener(moduleListener);
        // The listener tells the two replies apart by the name passed back with each one.
        moduleApi.queryAppModule4page("政务服务", 1);
        moduleApi.queryAppModule4page("便民服务", 1);

        return view;
    }

    //添加自定义入口：报料、二手交易、实时路况
    private void addFixServices(List<LabelModel> moduleModels) {
        // Each fixed entry carries only a business_type and a name, with no URL or id.
        // GridItemView picks a bundled icon for types 1 to 3, and ItemGridAdapter routes the tap
        // by type. The list is changed in place, so it must be mutable.
        LabelModel baoliao = new LabelModel();
        baoliao.setBusiness_type(1);
        baoliao.setLabelName("报料");
        moduleModels.add(0, baoliao);

        LabelModel ershoujiaoyi = new LabelModel();
        ershoujiaoyi.setBusiness_type(2);
        ershoujiaoyi.setLabelName("二手交易");
        moduleModels.add(1, ershoujiaoyi);

        LabelModel shishilukuang = new LabelModel();
        shishilukuang.setBusiness_type(3);
        shishilukuang.setLabelName("实时路况");
        // This entry is inserted at index 2, after 二手交易. The head order
        // becomes 报料, 二手交易, 实时路况.
        moduleModels.add(2, shishilukuang);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DiscoveryAdapter();
        recyclerView.setAdapter(adapter);
    }

    private LabelApi.ModelListener moduleListener = new LabelApi.ModelListener() {
        @Override
        public void onSuccess(int pageNo, List<LabelModel> moduleModels, String name) {
            // A null reply becomes an empty list, so the section still appears and addFixServices
            // has a list to insert into.
            if(moduleModels == null) {
                moduleModels = new ArrayList<>();
            }

            if("政务服务".equals(name)) {
                DiscoveryShowModel servicesModel = new DiscoveryShowModel();
                servicesModel.setType(4);
                servicesModel.setModuleModels(moduleModels);
                if(showModels.isEmpty()) {
                    showModels.add(servicesModel);
                }else {
                    showModels.add(0, servicesModel);
                }
            }else {
                DiscoveryShowModel servicesModel = new DiscoveryShowModel();
                servicesModel.setType(3);
                addFixServices(moduleModels);
                servicesModel.setModuleModels(moduleModels);
                showModels.add(servicesModel);

                // The adapter receives the list only here. It then keeps the reference, so a 政务服务
                // section that arrives earlier or later still reaches the screen through the
                // shared list. Example: 政务服务 arrives first, the adapter still holds null and shows
                // 0 rows. When 便民服务 arrives, both sections appear.
                adapter.setShowModels(showModels);
            }

            // Runs for both replies, since an insert at index 0 shifts every row below it.
            adapter.notifyDataSetChanged();
        }
    };

    private void initTitle(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        toolbar.setNavigationIcon(R.drawable.trans_bg);
        TextView title = (TextView)view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText("服务");
    }
}
