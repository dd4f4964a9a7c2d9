/*
 * Drives the five-column grid inside a section, with one GridItemView per LabelModel, and turns a
 * tap into navigation chosen by the label's business_type. Web labels (type 0) show a loading
 * dialog and fetch the label's detail by id. The web view opens only when the outer status is "1"
 * and the outer URL is non-empty; otherwise a toast says the service is offline. Types 1 and 2
 * open the common UGC screen with a WORD_TYPE of 报料 or 二手. Types 3 to 5 launch their own
 * activities.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.LabelModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.router.Router;
import com.evterio.base.ui.dialog.CommonLoadingDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.discovery.model.LabelDetailModel;
import com.evterio.discovery.model.LabelDetailResult;
import com.evterio.discovery.network.Api;
import com.evterio.discovery.page.government.GovernmentActivity;
import com.evterio.discovery.page.partycommittee.PartyCommitteeActivity;
import com.evterio.discovery.page.roadcondition.RoadConditionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemGridAdapter extends RecyclerView.Adapter {

    /**
     * Set by setModuleModels and read by position on bind. getItemCount treats null as empty.
     */
    private List<LabelModel> moduleModels;
    /**
     * One dialog per adapter, built from the constructor's context. It is shown before the detail
     * request and dismissed in both callbacks.
     */
    private CommonLoadingDialog loadingDialog;

    public ItemGridAdapter(Context context) {
        loadingDialog = new CommonLoadingDialog(context);
        loadingDialog.setMessage("加载中...");

    }

    public List<LabelModel> getModuleModels() {
        if(moduleModels == null) {
            moduleModels = new ArrayList<>();
        }
        return moduleModels;
    }

    /**
     * The first call keeps the caller's list by reference, here the list inside the
     * DiscoveryShowModel. A later call appends to that same list and so also grows the model's
     * list.
     */
    public void setModuleModels(List<LabelModel> moduleModels) {
        if(this.moduleModels == null) {
            this.moduleModels = moduleModels;
        }else {
            this.moduleModels.addAll(moduleModels);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new GridItemView(parent.getContext());
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates nothing but GridItemView, so this check holds for every
        // holder.
        if(holder.itemView instanceof GridItemView) {
            LabelModel labelModel = moduleModels.get(position);
            GridItemView gridItemView = (GridItemView) holder.itemView;
            gridItemView.setDatas(labelModel);
            // The listener is set again on every bind, so a recycled cell always acts on the label
            // it currently shows. A business_type outside 0 to 5 does nothing.
            gridItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int business_type = labelModel.getBusiness_type();
                    //0、网页  1、报料  2、二手市场  3、实时路况  4、政风行风  5、党委会
                    if(business_type == 0) {
                        //跳转到web
                        loadingDialog.show();
                        // Nothing dismisses the dialog here; requestDetail's success and error
                        // callbacks both do.
                        requestDetail(v.getContext(), labelModel);
                    }else if(business_type == 1) {
                        //报料
                        Bundle bundle = new Bundle();
                        bundle.putString("WORD_TYPE", "报料");
                        Router.launchCommonUgcActivity(v.getContext(), bundle);
                    }else if(business_type == 2) {
                        //二手市场
                        Bundle bundle = new Bundle();
                        bundle.putString("WORD_TYPE", "二手");
                        Router.launchCommonUgcActivity(v.getContext(), bundle);
                    }else if(business_type == 3) {
                        RoadConditionActivity.launch(v.getContext());
                    }else if(business_type == 4) {
                        GovernmentActivity.launch(v.getContext());
                    }else if(business_type == 5) {
                        PartyCommitteeActivity.launch(v.getContext());
                    }
                }
            });
        }
    }

    /**
     * Sends the label id as the single id parameter to the queryAppLabelById endpoint and handles
     * the reply as a string.
     */
    private void requestDetail(final Context context, final LabelModel labelModel) {
        String url = Api.queryAppLabelById();
        Map<String, String> params = new HashMap<>();
        params.put("id", labelModel.getLabelId());
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String data) {
                loadingDialog.dismiss();
                // A null result or a non-zero code leaves url and outStatus empty, which ends in
                // the offline toast. Example: code 0 with status "1" but an empty outer URL also
                // shows the toast, because both tests must hold.
                LabelDetailResult labelDetailResult = JSON.parseObject(data, LabelDetailResult.class);
                String url = "";
                String outStatus = "";
                if(labelDetailResult != null && labelDetailResult.getCode() == 0) {
                    LabelDetailModel detailResultData = labelDetailResult.getData();
                    url = detailResultData.getOuterUrl();
                    outStatus = detailResultData.getOuterStatus();
                }
                if("1".equals(outStatus) && !TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL", url);
                    bundle.putString("WEB_TITLE", labelModel.getLabelName());
                    Router.launchWebViewActivity(context, bundle);
                }else {
                    ToastUtils.show("该服务已下线！");
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                // A failed request still opens the web view, with an empty WEB_URL and no
                // WEB_TITLE, instead of showing the offline toast.
                loadingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("WEB_URL", "");
                Router.launchWebViewActivity(context, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return moduleModels == null ? 0 : moduleModels.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
