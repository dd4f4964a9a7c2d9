/*
 * Builds the home channel list from two requests. requestTabs loads the top tabs, and only a reply
 * with code 0 and at least one channel goes on to queryBackChannels, which adds the user's
 * subscribed channels. Whether that second request succeeds or fails, compareChannels wraps the
 * list as a JSON string and hands both to the listener. A failed or empty first reply never
 * reaches the listener. The list lives in a field that all three steps share.
 */
package com.evterio.news;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.news.model.SubsribedModel;
import com.evterio.news.model.SubsribedResult;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabConfig {

    ArrayList<ChannelItem> channelItems;

    public void requestTabs(TabListener listener) {
        String url = Api.getTopTabs();
        DefaultHttpManager.getInstance().callForJsonData(1, url,
                null, new DefaultHttpCallback<String>() {

                    @Override
                    public void handleResponse(String data) {
                        TabResult result = JSON.parseObject(data, TabResult.class);
                        Log.e("TabConfig", "success " + result);
                        if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                            // Clearing also empties the list handed to the listener by an earlier
                            // round, before the field points at the new one.
                            if (channelItems != null) {
                                channelItems.clear();
                            }
                            channelItems = result.getData();
                            queryBackChannels(listener);
                        }
                    }

                    @Override
                    public void onResponseError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void queryBackChannels(TabConfig.TabListener listener) {
        String url = Api.querySubscribersByOpenId();
        Map<String, String> params = new HashMap<>();
        // Subscriptions are looked up by the current user's id.
        params.put("openId", IService.getService(IUserData.class).getUserId());
        // A random whole number from 1 to 1000: Math.random() times 1000 plus 1 lies from 1 up to
        // but not including 1001, and the cast cuts off the fraction.
        params.put("randNum", "" + (int)(Math.random() * 1000 + 1));

        DefaultHttpManager.getInstance().callForStringData(1, url,
                params, new DefaultHttpCallback<String>() {

                    @Override
                    public void handleResponse(String data) {
                        Log.d("TAG", "/querySubscribersByOpenId: " + data);
                        SubsribedResult subsribedResult = JSON.parseObject(data, SubsribedResult.class);
                        // A non-zero code, like a failed request, delivers the top tabs alone.
                        if (subsribedResult != null && subsribedResult.getCode() == 0) {
                            ArrayList<ChannelItem> list = ((SubsribedModel) subsribedResult.getData()).getColumnList();
                            if (list != null && list.size() > 0) {
                                // Subscribed channels follow the top tabs in order.
                                channelItems.addAll(list);
                            }
                        }
                        compareChannels(listener);

                    }
                    @Override
                    public void onResponseError(Throwable throwable) {
                        compareChannels(listener);
                    }
                });
    }

    private void compareChannels(TabListener listener) {
        // Wraps the merged list in the data and code fields that a tab reply is read from,
        // together with a success message.
        JSONObject jo = new JSONObject();
        jo.put("data", channelItems);
        jo.put("code", 0);
        jo.put("message", "处理成功");
        String jsonStr = jo.toString();

        if (listener != null) {
            listener.success(jsonStr, channelItems);
        }
    }

    public interface TabListener {
        public void success(String data, ArrayList<ChannelItem> data2);
    }
}
