/*
 * Abstract page fragment for a pull-to-refresh list with loading, empty and network-error views
 * and automatic next-page loading. onCreateView reads arguments, inflates the layout and asks init
 * whether refreshes go to extraAction instead of requestData(1). It then wires the refresh layout,
 * the RecyclerView, an HFRecyclerControl holding the subclass adapter and a NextPageControl whose
 * footer requests later pages. Subclasses load data in requestData and report the result through
 * requestComplete, requestEmpty, requestNetError, hasMoreData and loadMoreError, which update the
 * views and the paging state.
 */
package com.evterio.base.ui.recyclerextension;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evterio.base.R;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ViewUtils;

public abstract class BaseRecyclerViewFragment extends BasePageFragment implements NextPageControl.Listener {
    private boolean needItemDecoration = false;
    private NextPageControl nextPageControl;
    protected SmartRefreshLayout refreshLayout;
    private LinearLayout empty_view;
    private LinearLayout net_error_view;
    protected RecyclerView.LayoutManager linearLayoutManager;

    private View rootView;
    protected RecyclerView recyclerView;

    private HFRecyclerControl hfRecyclerControl;
    private RelativeLayout rip2_loading_layout;
    protected RelativeLayout commonTitle;
    protected DefaultRefreshView headerView;
    protected Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation and init, so subclasses can read their arguments before any view
        // or request exists.
        getDataFromBundle();
        rootView = inflater.inflate(R.layout.febase_list_fragment, container, false);
        // The result decides, for the first load, pull to refresh and both retry buttons, whether
        // requestData(1) or extraAction runs.
        hasExtraAction = init();
        initViews();
        // Done after initViews, which looks up commonTitle; the default hides the title bar.
        commonTitle.setVisibility(getTitleVisible());
        return rootView;
    }

    protected boolean init() {
        return false;
    }

    private void initViews() {
        empty_view = rootView.findViewById(R.id.empty_view);
        commonTitle = rootView.findViewById(R.id.commonTitle);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        net_error_view = rootView.findViewById(R.id.net_error_view);
        rip2_loading_layout = rootView.findViewById(R.id.rip2_loading_layout);
        refreshLayout = rootView.findViewById(R.id.list_root);
        headerView = buildRefreshHeader();
        refreshLayout.setRefreshHeader(headerView);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setDragRate(1f);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Fixes the list width to the screen width in pixels; requestLayout below applies it after
        // the optional decoration is added.
        recyclerView.getLayoutParams().width =
                getResources().getDisplayMetrics().widthPixels;
        if (isNeedItemDecoration()) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        recyclerView.requestLayout();

        recyclerView.setItemViewCacheSize(2);

        linearLayoutManager = getLayoutManager();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        hfRecyclerControl = new HFRecyclerControl();
        // The adapter must be set on HFRecyclerControl before linkHFRecycler, which takes its
        // context from hfRecyclerControl's RecyclerView and adds the loading footer to it.
        hfRecyclerControl.setAdapter(recyclerView, getAdapter());
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        // This fragment receives requestNextPageData calls, which are forwarded to requestData
        // with the page number.
        nextPageControl.setListener(this);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Makes the header visible as soon as the user starts pulling.
                headerView.setVisibility(View.VISIBLE);
                super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (!hasExtraAction) {
                    requestData(1);
                } else {
                    extraAction();
                }
            }
        });
        // Both retry buttons hide their own error view, show the loading layout again and reload
        // from page 1 or run extraAction.
        ViewUtils.bindSingleClick(rootView.findViewById(R.id.empty_view), R.id.btn_retry, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View v) {
                rip2_loading_layout.setVisibility(View.VISIBLE);
                ViewUtils.setVisibility(rootView, R.id.empty_view, View.GONE);
                if (!hasExtraAction) {
                    requestData(1);
                } else {
                    extraAction();
                }
            }
        });
        ViewUtils.bindSingleClick(rootView.findViewById(R.id.net_error_view), R.id.btn_retry, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View v) {
                rip2_loading_layout.setVisibility(View.VISIBLE);
                ViewUtils.setVisibility(rootView, R.id.net_error_view, View.GONE);
                if (!hasExtraAction) {
                    requestData(1);
                } else {
                    extraAction();
                }
            }
        });
        // The loading layout stays visible until requestComplete, requestEmpty or requestNetError
        // hides it.
        rip2_loading_layout.setVisibility(View.VISIBLE);
        // When resumeRefresh returns true the first load is skipped here, and onPageShow requests
        // page 1 each time the page is shown instead.
        if (!resumeRefresh()) {
            if (!hasExtraAction) {
                requestData(1);
            } else {
                extraAction();
            }
        }
    }
    public void startRefresh() {
        refreshLayout.autoRefresh();
    }
    public void noDownRefresh() {
        refreshLayout.setEnableRefresh(false);
    }
    protected void extraAction() {

    }
    private boolean hasExtraAction = false;
    /**
     * 重写自行控制刷新
     *
     * @return
     */
    public boolean resumeRefresh() {
        return false;
    }
    /**
     * Ends the pull-to-refresh animation and hides the loading layout; the empty and error views
     * are left as they are.
     */
    public void requestComplete() {
        refreshLayout.finishRefresh();
        rip2_loading_layout.setVisibility(View.GONE);
    }
    public void requestEmpty() {
        rip2_loading_layout.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
    }
    public void requestNetError() {
        rip2_loading_layout.setVisibility(View.GONE);
        net_error_view.setVisibility(View.VISIBLE);
    }
    /**
     * size is the number of items in the page just loaded; 0 marks the end, and for page 1 it also
     * hides the footer.
     */
    public void hasMoreData(int size, int pageNo) {
        nextPageControl.parsePageData(size, pageNo);
    }
    /**
     * Steps NextPageControl back one page and shows the footer's failed state so the user can tap
     * to retry.
     */
    public void loadMoreError() {
        nextPageControl.error();
    }
    /**
     * 构建header，尽量用统一规范
     *
     * @return
     */
    public DefaultRefreshView buildRefreshHeader() {
        return new DefaultRefreshView(getContext(), refreshLayout);
    }
    @Override
    public void requestNextPageData(int pageNo) {
        requestData(pageNo);
    }
    public void getDataFromBundle() {
    }
    @Override
    protected void onPageShow() {
        super.onPageShow();
        if (resumeRefresh()) {
            requestData(1);
        }
    }
    @Override
    protected void onPageHide() {
        super.onPageHide();
    }
    public int getTitleVisible() {
        return View.GONE;
    }
    /**
     * Subclasses return true to have getItemDecoration added to the list in initViews.
     */
    public boolean isNeedItemDecoration() {
        return needItemDecoration;
    }
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except adapter position 0 gets a 5dp top gap, so with three items the
                // second and third are spaced from the one above.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = DPUtils.dp2px(5);
                }
            }
        };
    }
    /**
     * Next-page detection in NextPageControl reads positions only from LinearLayoutManager,
     * including its subclasses, or StaggeredGridLayoutManager.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }
    public abstract RecyclerView.Adapter getAdapter();
    /**
     * Called with 1 for a fresh load and with higher numbers for next pages; the subclass must
     * answer through the report methods above.
     */
    public abstract void requestData(int pageNo);
    protected void setNavigationOnClickListener(View.OnClickListener onClickListener) {
        toolbar.setNavigationOnClickListener(onClickListener);
    }
}
