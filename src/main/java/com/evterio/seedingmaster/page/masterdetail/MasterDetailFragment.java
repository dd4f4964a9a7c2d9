/*
 * Shows one label's page: a header with image, name, description and follow, post and like counts,
 * above a pull-to-refresh, paged RecyclerView of posts. onCreateView reads the id and type
 * arguments, builds the views, and creates a MasterDetailApi whose listener, mastNoteListener,
 * feeds each returned page into the adapter and reports it to NextPageControl. NextPageControl
 * asks for later pages through requestNextPageData, while pull-to-refresh, a RefreshEvent and
 * onResume reload the header, page 1 or the follow state. Network callbacks write isFocus,
 * currentFocusCount, thumbnail and isCache, and the click handlers read them to pick the follow
 * request and fill the create-screen bundle.
 */
package com.evterio.seedingmaster.page.masterdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.ViewUtils;
import com.evterio.seedingmaster.model.LabelDetailResult;
import com.evterio.seedingmaster.network.Api;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NextPageControl.Listener so the paging control attached in initViews can call
 * requestNextPageData when the list needs another page.
 */
public class MasterDetailFragment extends Fragment implements NextPageControl.Listener {
    protected SmartRefreshLayout refreshLayout;
    protected DefaultRefreshView headerView;
    private LinearLayout likeLayout;
    private LinearLayout publishLayout;
    private LinearLayout focusLayout;
    private TextView focusCount;
    private TextView publishCount;
    private TextView likeCount;
    private TextView seedBtn;
    private MasterDetailApi masterDetailApi;
    private TextView name;
    private ImageView imageView;
    private TextView focus;
    private TextView desc;
    private RelativeLayout topLayout;
    private RecyclerView recyclerView;
    private HFRecyclerControl hfRecyclerControl;
    private MasterDetailAdapter masterDetailAdapter;
    private NextPageControl nextPageControl;
    private String labelId;
    private int labelType;
    private int status = -1;
    /**
     * Holds "yes" until requestDetail replaces it with the server value, so a post button tap
     * before the detail arrives sends "yes".
     */
    private String isCache = "yes";
    private String _id;
    /**
     * Mirrors the server follow state and decides whether a focus tap sends cancelFocus or
     * addFocus; it is written by checkIsFocused, addFocus and cancelFocus.
     */
    private boolean isFocus = false;
    /**
     * Seeded from the detail's befollowNum, then moved by one after each successful follow change
     * so the shown count updates without a new detail request.
     */
    private int currentFocusCount = 0;
    /**
     * Taken from the detail response and sent inside addFocus's "others" object; it stays null
     * until requestDetail succeeds.
     */
    private String thumbnail;

    /**
     * Each branch calls finishRefresh first, so the pull-to-refresh header closes whether the page
     * loaded, came back empty or failed.
     */
    private MasterDetailApi.MasterNoteListener mastNoteListener = new MasterDetailApi.MasterNoteListener() {
        @Override
        public void onSuccess(int pageNo, List<PostModel> showModelList) {
            refreshLayout.finishRefresh();
            if (showModelList != null && showModelList.size() > 0) {
                // Page 1 clears the list the adapter currently holds before the new items are
                // handed over, so a refresh doesn't keep rows from the earlier load.
                if (pageNo == 1) {
                    masterDetailAdapter.getShowModelList().clear();
                }
                masterDetailAdapter.setShowModelList(showModelList);
                masterDetailAdapter.notifyDataSetChanged();
                // Passes this page's item count and number to the paging control, which uses them
                // to settle its next-page state.
                nextPageControl.parsePageData(showModelList.size(), pageNo);
            } else {
                // An empty later page is reported as zero items, while an empty first page clears
                // the list and redraws it so no stale rows remain.
                if (pageNo != 1) {
                    nextPageControl.parsePageData(0, pageNo);
                } else {
                    masterDetailAdapter.getShowModelList().clear();
                    masterDetailAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(int pageNo) {
            refreshLayout.finishRefresh();
            // A failed later page is reported as zero items so paging can settle; a failed first
            // page only ends the refresh.
            if (pageNo != 1) {
                nextPageControl.parsePageData(0, pageNo);
            }
        }

        @Override
        public void onDetail(ModuleModel moduleMap) {

        }
    };

    /**
     * The keys must match the ones onCreateView reads, and onCreateView calls getArguments()
     * without a null check, so the fragment has to be built through this method.
     */
    public static MasterDetailFragment newInstance(String id, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("LABEL_INFO", id);
        bundle.putInt("LABEL_TYPE", type);
        MasterDetailFragment fragment = new MasterDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.evterio.seedingmaster.R.layout.sm_fragment_masterdetail_layout, container, false);
        labelId = getArguments().getString("LABEL_INFO");
        labelType = getArguments().getInt("LABEL_TYPE");
        initViews(view);
        // Only type 1 shows the follow controls, and the follow state is asked for only when a
        // user is logged in; otherwise the button keeps the not-followed text.
        if (labelType == 1) {
            seedBtn.setText("发帖");
            focusLayout.setVisibility(View.VISIBLE);
            focus.setVisibility(View.VISIBLE);
            if (IService.getService(IUserData.class).isLogined()) {
                checkIsFocused();
            } else {
                focus.setText("+关注");
            }
        } else {
            focusLayout.setVisibility(View.GONE);
            focus.setVisibility(View.GONE);
            seedBtn.setText("提问");
        }
        masterDetailAdapter.setLabelType(labelType);
        masterDetailApi = new MasterDetailApi(labelId);
        masterDetailApi.setListener(mastNoteListener);
        // For types other than 1 and 3 no first page is requested here, so their list stays empty
        // until a pull-to-refresh or a RefreshEvent asks for page 1.
        if (labelType == 1 || labelType == 3) {
            masterDetailApi.queryPost4page(1);
        }
        // Registered here and unregistered in onDestroy, so handleRefresh can run for the rest of
        // the fragment's life.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 是否关注
     */
    private void checkIsFocused() {
        // Posts the token, a timestamp and labelId to the follow-check endpoint and, on code 0,
        // copies data.checkFlag into isFocus and sets the button text; a failure is only logged,
        // so isFocus keeps its previous value.
        String url = CommonApi.isFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", labelId);

        Log.d("http", "url: " + url);

        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.d("TAG", "" + data);
                JSONObject response = JSON.parseObject(data);
                if (response != null && response.getInteger("code") == 0) {
                    isFocus = response.getJSONObject("data").getBoolean("checkFlag");
                    if (isFocus) {
                        focus.setText("已关注");
                    } else {
                        focus.setText("+关注");
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "" + t.getMessage());
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFocus() {
        // Mirrors addFocus: on code 0 it clears isFocus and lowers currentFocusCount by one, for
        // example from 10 to 9, while any other code or an error only shows a toast and leaves the
        // state unchanged.
        String url = CommonApi.cancelFocus();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());
        jsonObject.put("beFollowedId", labelId);
        Log.d("http", "url: " + url);

        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "" + data);
                JSONObject response = JSON.parseObject(data);
                if (response != null && response.getInteger("code") == 0) {
                    ToastUtils.show("取消关注成功");
                    isFocus = false;
                    focus.setText("关注");
                    currentFocusCount--;
                    focusCount.setText("" + currentFocusCount);
                } else {
                    ToastUtils.show("取消关注失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                ToastUtils.show("取消关注失败");
            }
        });
    }

    /**
     * 添加关注
     */
    private void addFocus() {
        // Builds the follow request from the current header, so beFollowedName is whatever text
        // requestDetail last put in the name view, and thumbnail is null if the detail hasn't
        // loaded yet.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        // The timestamp is sent as a string here, while checkIsFocused and cancelFocus send it as
        // a number.
        jsonObject.put("timeStamp", "" + System.currentTimeMillis());
        jsonObject.put("beFollowedId", labelId);
        jsonObject.put("beFollowedName", name.getText().toString());
        jsonObject.put("beFollowedType", "fans");
        JSONObject others = new JSONObject();
        others.put("type", "MASTER");
        others.put("thumbnail", thumbnail);
        jsonObject.put("others", others);
        String url = CommonApi.addFocus();
        Log.d("http", "url: " + url);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                Log.e("TAG", "" + data);
                JSONObject response = JSON.parseObject(data);
                // On code 0 the local state moves to followed and the count rises by one, for
                // example from 10 to 11; any other code or an error leaves isFocus and the count
                // unchanged.
                if (response != null && response.getInteger("code") == 0) {
                    ToastUtils.show("关注成功");
                    isFocus = true;
                    focus.setText("已关注");
                    currentFocusCount++;
                    focusCount.setText("" + currentFocusCount);
                } else {
                    ToastUtils.show("关注失败");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                ToastUtils.show("关注失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an event whose refresh field is 0 reloads page 1, and other values are ignored; with
     * EventBus's default mode this runs on the thread that posted the event.
     */
    @Subscribe
    public void handleRefresh(RefreshEvent refreshEvent) {
        if (refreshEvent != null && refreshEvent.refresh == 0) {
            requestNextPageData(1);
        }
    }

    /**
     * Fetches the label detail by id, parses the JSON on the io scheduler, and applies the result
     * to the header views on the main thread.
     */
    private void requestDetail() {
        String url = Api.queryAppLabelInfo();
        Map<String, String> params = new HashMap<>();
        params.put("id", labelId);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String data) {
                if (!TextUtils.isEmpty(data)) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) throws Exception {
                            e.onNext(data);
                        }
                    }).map(new Function<String, LabelDetailResult>() {
                        @Override
                        public LabelDetailResult apply(String s) throws Exception {
                            // Parses the captured response string, which is the same value that
                            // was emitted as s.
                            return JSON.parseObject(data, LabelDetailResult.class);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LabelDetailResult>() {
                        @Override
                        public void accept(LabelDetailResult labelDetailResult) throws Exception {
                            // A null result or a nonzero code leaves the header and cached fields
                            // as they were.
                            if (labelDetailResult != null && labelDetailResult.getCode() == 0) {
                                // isCache is kept so it can be passed on when the post button
                                // opens the create screen, and when a post opens its detail.
                                isCache = labelDetailResult.getData().getIsCache();
                                masterDetailAdapter.setIsCache(isCache);
                                thumbnail = labelDetailResult.getData().getThumbnailUrl();
                                ImageBinder.bindCircleImage(imageView, thumbnail, com.evterio.seedingmaster.R.drawable.default_img);
                                name.setText(labelDetailResult.getData().getName());
                                desc.setText(TextUtils.isEmpty(labelDetailResult.getData().getRemark()) ? "还未设置简介..." : labelDetailResult.getData().getRemark());
                                // Resets the follow count from the server, replacing any change
                                // made locally by addFocus or cancelFocus since the last detail
                                // load.
                                currentFocusCount = labelDetailResult.getData().getBefollowNum();
                                focusCount.setText("" + currentFocusCount);
                                publishCount.setText("" + labelDetailResult.getData().getPostNum());
                                likeCount.setText("" + labelDetailResult.getData().getSupportNum());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.e("TAG", "" + throwable.getMessage());
                        }
                    });
                } else {
                    ToastUtils.show("查询详情异常");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                Log.e("TAG", "" + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Creates the adapter, the RecyclerView controls and all click handlers, so it has to run
     * before MasterDetailApi is created and any page result reaches mastNoteListener.
     */
    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(com.evterio.base.R.id.list_root);
        headerView = new DefaultRefreshView(getContext(), refreshLayout);
        refreshLayout.setRefreshHeader(headerView);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(50f);
        refreshLayout.setDragRate(1.0f);
        // Keeps the list scrollable and tappable while a refresh is running.
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);

        recyclerView = view.findViewById(com.evterio.seedingmaster.R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        masterDetailAdapter = new MasterDetailAdapter();

        imageView = view.findViewById(com.evterio.seedingmaster.R.id.imageView);
        name = view.findViewById(com.evterio.seedingmaster.R.id.name);
        focus = view.findViewById(com.evterio.seedingmaster.R.id.focus);
        desc = view.findViewById(com.evterio.seedingmaster.R.id.desc);
        topLayout = view.findViewById(com.evterio.seedingmaster.R.id.topLayout);
        focusLayout = view.findViewById(com.evterio.seedingmaster.R.id.focusLayout);
        publishLayout = view.findViewById(com.evterio.seedingmaster.R.id.publishLayout);
        likeLayout = view.findViewById(com.evterio.seedingmaster.R.id.likeLayout);
        focusCount = view.findViewById(com.evterio.seedingmaster.R.id.focusCount);
        publishCount = view.findViewById(com.evterio.seedingmaster.R.id.publishCount);
        likeCount = view.findViewById(com.evterio.seedingmaster.R.id.likeCount);
        seedBtn = view.findViewById(com.evterio.seedingmaster.R.id.seedBtn);

        topLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        hfRecyclerControl = new HFRecyclerControl();
        // The adapter is wrapped by HFRecyclerControl, and NextPageControl is tied to both the
        // RecyclerView and that wrapper, with this fragment as the listener it calls for more
        // pages.
        hfRecyclerControl.setAdapter(recyclerView, masterDetailAdapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);

        Toolbar toolbar = (Toolbar) view.findViewById(com.evterio.seedingmaster.R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Makes the refresh header visible as soon as the user starts pulling.
                headerView.setVisibility(View.VISIBLE);
                super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull reloads both the header detail and the first page, and the list's
                // finishRefresh in mastNoteListener ends the animation.
                requestDetail();
                requestNextPageData(1);
            }
        });

        // 关注相关操作
        ViewUtils.bindSingleClick(refreshLayout, com.evterio.seedingmaster.R.id.focus, new ViewUtils.SingleOnClicklistener() {
            @Override
            public void onClick(View v) {
                if (IService.getService(IUserData.class).isLogined()) {
                    if (isFocus) {
                        cancelFocus();
                    } else {
                        addFocus();
                    }
                } else {
                    Router.launchLoginActivity(v.getContext());
                }
            }
        });

        // 发帖
        seedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IService.getService(IUserData.class).isLogined()) {
                    // Only types 1 and 3 open the create screen; for other types a logged-in tap
                    // does nothing, and the bundle always carries type 1 together with the label
                    // id and the current isCache.
                    if (labelType == 1 || labelType == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("id", labelId);
                        bundle.putString("isCache", isCache);
                        Router.launchUgcCreateActivity(v.getContext(), bundle);
                    }
                } else {
                    Router.launchLoginActivity(v.getContext());
                }
            }
        });
    }

    /**
     * Called by NextPageControl for later pages, and with 1 by a pull-to-refresh and by
     * handleRefresh; each result returns through mastNoteListener with the same page number.
     */
    @Override
    public void requestNextPageData(int pageNo) {
        masterDetailApi.queryPost4page(pageNo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新item的数据
        boolean refresh = ViewCountApi.getInstance().isRefreshItem();
        if (refresh) {
            // 重置刷新标记
            ViewCountApi.getInstance().setRefreshItem(false);
            // 取出刷新item的位置
            int pos = ViewCountApi.getInstance().getItemPosition();
            // 所有item的数据
            List<PostModel> modelList = masterDetailAdapter.getShowModelList();
            // 需要刷新的item的数据
            PostModel item = modelList.get(pos);

            // 更改item的数据
            item.setLikeNum(ViewCountApi.getInstance().getViewCount());
            // 更新到所有item的集合里
            modelList.set(pos, item);
            // 刷新某个item
            masterDetailAdapter.notifyItemChanged(pos);

        }
        // The detail is requested on every resume, including the first display, and for logged-in
        // type 1 users the follow state is checked again, for example after coming back from the
        // login screen.
        requestDetail();
        if (labelType == 1 && IService.getService(IUserData.class).isLogined()) {
            checkIsFocused();
        }
    }
}
