/*
 * Hosts a pull-to-refresh RecyclerView list fed by a PageData, wrapped so it can carry a footer,
 * with empty and network-error placeholders beside it. onCreateView inflates the layout and builds
 * everything in initUI. PageData then reports loading progress through dataObserver, which
 * switches the footer state, the central loading overlay and the refresh header. It also decides
 * which of the list, empty view or error view is shown. Loads are started by showing an empty
 * page, pulling, tapping retry or calling refresh; subclasses replace parts through the build
 * methods, getLayoutResId and showErrorView.
 */
package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evterio.base.R;
import com.evterio.base.RippleApi;
import com.evterio.base.model.Model;
import com.evterio.base.ui.DefaultLoadingMore;
import com.evterio.base.ui.IFooterView;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.page.DataObserver;
import com.evterio.base.ui.page.PageData;
import com.evterio.base.ui.presenter.CardPresenter;
import com.evterio.base.ui.recyclerview.PageDataAdapter;
import com.evterio.base.ui.recyclerview.RippleViewHolder;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.ModelUtils;
import com.evterio.base.utils.NetUtils;
import com.evterio.base.utils.TimeUtils;
import com.evterio.base.utils.ViewUtils;

public class BaseListFragment extends BasePageFragment {

    protected View rootView;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager linearLayoutManager;
    protected SmartRefreshLayout refreshLayout;
    protected DefaultRefreshView headerView;
    protected com.evterio.base.ui.recyclerview.HeaderFooterHelper headerFooterHelper;
    protected PageData pageData;
    protected PageDataAdapter pageAdapter;
    protected IFooterView footerView;
    protected ICreateViewCallback mCreateViewListener;
    /**
     * Set outside this class; onRefresh passes the value "clickTabRefresh" through once and then
     * clears it.
     */
    protected volatile String mRefreshAction;
    /**
     * Time of the last network-error toast, used to space out repeats; it stays 0 until the first
     * toast.
     */
    private long preShowTime = 0;

    /**
     * Final so the build order in initUI cannot be bypassed; the createView callback runs only
     * after all views and data objects exist.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initUI();
        if(mCreateViewListener != null) {
            mCreateViewListener.createView();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is detached so PageData callbacks no longer touch views of the destroyed
        // layout.
        pageData.removeObserver(dataObserver);
        pageAdapter.recycleAllViews();
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();

        //保证每次进入加载
        if(pageData != null && pageData.isEmpty()) {
            refresh(false, "pageShow");
        }
    }

    protected void setCreateViewListener(ICreateViewCallback listener){
        mCreateViewListener = listener;
    }

    private void initUI() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.list_root);
        // refreshLayout must be looked up before this call because the default header is built
        // with it.
        headerView = buildRefreshHeader();
        refreshLayout.setRefreshHeader(headerView);
        // A pull can stretch the header to 1.5 times its height, and content stays touchable while
        // refreshing.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(83);
        refreshLayout.setDragRate(1.0f);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The list is forced to the full screen width in pixels, whatever width its container
        // gives it.
        recyclerView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        recyclerView.requestLayout();
        recyclerView.setItemViewCacheSize(2);
        linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);

        pageData = buildPageData();
        pageData.addObserver(dataObserver);
        pageAdapter = buildPageDataAdapter();
        pageAdapter.setPageData(pageData);
        // The RecyclerView shows this helper's wrapper adapter rather than pageAdapter directly,
        // which lets a footer view follow the page items.
        headerFooterHelper = new com.evterio.base.ui.recyclerview.HeaderFooterHelper<RippleViewHolder>(pageAdapter,
                new com.evterio.base.ui.recyclerview.HeaderFooterHelper.HeaderFooterHolderCreator<RippleViewHolder>() {
                    public RippleViewHolder generateHolder(View view) {
                        return new RippleViewHolder(view);
                    }
                });

        // buildFooterView uses recyclerView's context, so this must run after recyclerView is
        // assigned.
        footerView = buildFooterView();
        footerView.getView().setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        recyclerView.setAdapter(headerFooterHelper.getWrapperAdapter());
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                                                    @Override
                                                    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                                                        headerView.setVisibility(View.VISIBLE);
                                                        super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
                                                    }

                                                    @Override
                                                    public void onRefresh(RefreshLayout refreshLayout) {
                                                        super.onRefresh(refreshLayout);
                                                        // A pending tab-click action is passed through once
                                                        // and cleared; every other pull is tagged
                                                        // "pullRefresh".
                                                        if (!TextUtils.isEmpty(mRefreshAction) &&
                                                                mRefreshAction.equals("clickTabRefresh")) {
                                                            refresh(true, mRefreshAction);
                                                            mRefreshAction = "";
                                                        } else {
                                                            refresh(true, "pullRefresh");
                                                        }
                                                    }
                                                });

        ViewUtils.bindSingleClick(rootView.findViewById(R.id.empty_view),
                R.id.btn_retry, new ViewUtils.SingleOnClicklistener() {
                    @Override
                    public void onClick(View v) {
                        // The retry reloads and hides the empty view; updateEmptyView chooses the
                        // visible view again when the load finishes.
                        refresh(true, "emptyRefresh");
                        ViewUtils.setVisibility(rootView, R.id.empty_view, View.GONE);
                    }
                });

        ViewUtils.bindSingleClick(rootView.findViewById(R.id.net_error_view), R.id.btn_retry, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View v) {
                refresh(true, "errorRefresh");
                ViewUtils.setVisibility(rootView, R.id.net_error_view, View.GONE);
            }
        });
    }

    public DefaultRefreshView buildRefreshHeader() {
        return new DefaultRefreshView(getContext(), refreshLayout);
    }
    public IFooterView buildFooterView() {
        return new DefaultLoadingMore(recyclerView.getContext());
    }
    public PageDataAdapter buildPageDataAdapter( ){
        return new PageDataAdapter();
    }

    public void setNoResultMessage(boolean isEmpty) {
        if(headerView != null) {
            headerView.setNoResultMessage(isEmpty);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * manual and srcAction are forwarded unchanged; before initUI, pageData is null and the call
     * does nothing.
     */
    public void refresh(boolean manual, String srcAction){
        if(pageData != null) {
            pageData.refresh(manual, srcAction);
        }
    }
    /**
     * Only changes the data provider's URL; no reload is started here.
     */
    public void setUrl(String url) {
        if(pageData != null) {
            pageData.getDataProvider().setUrl(url);
        }
    }

    protected PageData buildPageData() {
        return new PageData();
    }

    protected int getLayoutResId() {
        return R.layout.febase_list_fragment;
    }

    /**
     * Bridges PageData events to the UI: a start shows loading, a success settles the empty state
     * and ends any pull refresh, and an error shows the failure footer.
     */
    private DataObserver dataObserver = new DataObserver() {
        @Override
        public void onLoadingStart(DataObserver.OpParam param) {
            updateLoadingView(true, param.op);
        }

        @Override
        public void onLoadingSuccess(DataObserver.OpParam param) {
            updateEmptyView(true);
            updateLoadingView(false, param.op);
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }

            // Only a full REFRESH jumps back to the top; ADD keeps the current scroll position.
            if (param.op == DataObserver.Operate.REFRESH) {
                recyclerView.scrollToPosition(0);
            }
        }

        @Override
        public void onLoadingError(DataObserver.OpParam param) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            updateLoadingErrorView();
            updateEmptyView(false);
        }
    };

    /**
     * isLoadMore is true when loading starts and false after a success. For example, at the start
     * of a REFRESH with items, the footer shows loading and the centre overlay appears; on success
     * with hasMore false, the footer switches to its end layout and the overlay hides.
     */
    private void updateLoadingView(boolean isLoadMore, DataObserver.Operate op) {
        if(!pageData.isEmpty()){
            footerView.setChangeLoadingLayout();
        }
        // This runs after the loading-layout call, so a list with nothing more to load ends on the
        // end footer.
        if(!isLoadMore && !pageData.hasMore()){
            footerView.setChangeEndLoadingLayout();
        }
        // During a pull refresh the header shows progress, so the footer attachment and the
        // overlay are left alone.
        if(!refreshLayout.isRefreshing()) {
            if (op == DataObserver.Operate.ADD) {
                // ADD loads only update the footer state above.
                return;
            }
            Log.e("refreshLayout", refreshLayout.isRefreshing() + op.name());
            headerFooterHelper.setFooter(footerView.getView());
            if (isLoadMore) {
                ViewUtils.setVisibility(rootView, R.id.rip2_loading_layout, View.VISIBLE);
                ViewUtils.setVisibility(rootView, R.id.rip2_loading_view, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(rootView, R.id.rip2_loading_layout, View.GONE);
                ViewUtils.setVisibility(rootView, R.id.rip2_loading_view, View.GONE);
            }
        }
    }

    private void updateLoadingErrorView() {
        footerView.setChangeLoadingRefreshFailLayout();
        headerFooterHelper.setFooter(footerView.getView());
        refreshLayout.finishRefresh();
    }

    private void updateEmptyView(boolean isSuccess) {
        // Exactly one of the list, empty view and net-error view ends up visible. The list shows
        // when there is data; otherwise the empty view shows if the network is up, and the
        // net-error view if it is down. The loading overlay is always hidden here.
        boolean isEmpty = pageData != null && pageData.isEmpty();
        int tempViewId = R.id.recycler_view;
        boolean isNetAvaiable = NetUtils.isNetworkAvailable();
        if(isEmpty){
            if(isNetAvaiable){
                tempViewId = R.id.empty_view;
            }else{
                tempViewId = R.id.net_error_view;
            }
        }

        ViewUtils.setVisibility(rootView, R.id.recycler_view, View.GONE);
        ViewUtils.setVisibility(rootView, R.id.empty_view, View.GONE);
        ViewUtils.setVisibility(rootView, R.id.net_error_view, View.GONE);
        ViewUtils.setVisibility(rootView, R.id.rip2_loading_layout, View.GONE);
        ViewUtils.setVisibility(rootView, tempViewId, View.VISIBLE);

        long curTime = System.currentTimeMillis();
        // The toast appears only after a failed load while offline, and only if TimeUtils accepts
        // the gap since the last toast.
        if(!isSuccess && !isNetAvaiable && TimeUtils.isTimesAvaiable(curTime, preShowTime)) {
            Toast.makeText(RippleApi.getInstance().getContext(), R.string.toast_net_error, Toast.LENGTH_LONG).show();
            preShowTime = curTime;
        }
        showErrorView(isEmpty, isNetAvaiable);
    }

    /**
     * Hook for subclasses, called after every visibility update; the base version does nothing.
     */
    public void showErrorView(boolean isEmpty, boolean isNetAvaiable) {
    }

    public void scrollToModel(Model model) {
        if(model != null) {
            // The model's stored position is used as the adapter position, aligning the item with
            // the top edge.
            linearLayoutManager.scrollToPositionWithOffset(model.getPosition(), 0);
        }
    }

    public CardPresenter getCardPresenter(Model model) {
        // Only views currently attached to the RecyclerView are scanned, and models are compared
        // by identity, so an off-screen model yields null.
        int count = recyclerView.getChildCount();
        View view = null;
        for(int i=0; i<count; i++) {
            view = recyclerView.getChildAt(i);
            Model tempModel = ModelUtils.getModel(view);
            if(tempModel == model){
                return ModelUtils.getCardPresenter(view);
            }
        }
        return null;
    }
}
