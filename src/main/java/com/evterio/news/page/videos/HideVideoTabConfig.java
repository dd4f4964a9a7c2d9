/*
 * Fetches the hidden-page tab list from the server and reduces it to a fixed set of video channels
 * for a caller-supplied TabListener. requestTabs sends one JSON request through
 * DefaultHttpManager, parses the reply with fastjson into a TabResult, and reports either success
 * with the filtered channels or error. No state is kept between calls, so each call is an
 * independent request, and the listener may be null.
 */
package com.evterio.news.page.videos;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import java.util.ArrayList;
import java.util.List;

public class HideVideoTabConfig {

    /**
     * Reports error when the response code is not 0, when data is null or empty, or when the
     * request itself fails. Otherwise it reports success, possibly with an empty list if no names
     * match.
     */
    public void requestTabs(final TabListener tabListener) {
        String url = Api.queryHidePage();
        DefaultHttpManager.getInstance().callForJsonData(1, url, null, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String jsonStr) {
                TabResult data = JSON.parseObject(jsonStr, TabResult.class);
                Log.e("TabConfig", "success " + data);
                if (data != null && data.getCode() == 0) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        List<ChannelItem> channelItems = data.getData();
                        List<ChannelItem> newChannels = new ArrayList<>();
                        if (channelItems != null && channelItems.size() > 0) {
                            // Keeps items whose name exactly equals one of the four literals, in
                            // the server's order. An item with a null name matches none, and a
                            // repeated name is added once per occurrence. For example, five
                            // channels of which two match yield a two-element list.
                            for (ChannelItem item : channelItems) {
                                if ("短视频".equals(item.getName()))
                                    newChannels.add(item);
                                if ("淳安新闻".equals(item.getName()))
                                    newChannels.add(item);
                                if ("社教专题".equals(item.getName()))
                                    newChannels.add(item);
                                if ("淳安影视".equals(item.getName()))
                                    newChannels.add(item);
                            }

                            if (tabListener != null) {
                                tabListener.success(newChannels);
                            }
                        } else {
                            if (tabListener != null) {
                                tabListener.error();
                            }
                        }
                    } else {
                        if (tabListener != null) {
                            tabListener.error();
                        }
                    }
                } else {
                    if (tabListener != null) {
                        tabListener.error();
                    }
                }
            }

            @Override
            public void onResponseError(Throwable t) {
                t.printStackTrace();
                if (tabListener != null) {
                    tabListener.error();
                }
            }
        });
    }

    public interface TabListener {
        void success(List<ChannelItem> channelItems);

        void error();
    }
}
