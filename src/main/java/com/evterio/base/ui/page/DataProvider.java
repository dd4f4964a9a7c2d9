/*
 * Fetches one page of feed data over HTTP and turns it into Model lists for a DataReceiver.
 * request stores the operation, builds the paging parameters, lets an optional interceptor replace
 * the URL and sends the call. The shared callback converts the FeedResponse into Models, runs them
 * through the filter chain and reports success or failure for the stored operation. The latest
 * FeedHead answers hasMore and supplies extra parameters for the next ADD request.
 */
package com.evterio.base.ui.page;

import android.text.TextUtils;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.Entity;
import com.evterio.base.model.FeedHead;
import com.evterio.base.model.FeedResponse;
import com.evterio.base.model.Model;
import com.evterio.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 负责从网络上请求数据，并进行数据转换
 */
public final class DataProvider implements IDataProvider {

    private static final String KEY_METHOD = "method"; // 参数
    private static final String KEY_RECOID = "recoid"; // 参数
    private static final String KEY_FTIME = "ftime"; // 参数
    private static final String KEY_IS_AUTO = "is_auto"; // 参数
    private static final String KEY_IS_AUTO_REASON = "is_auto_reason"; // 参数
    protected DataReceiver dataReceiver;
    protected String url;
    protected RequestInterceptor interceptor;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setInterceptor(RequestInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setDataReceiver(DataReceiver dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    private DataObserver.OpParam opParam;

    private FeedHead feedHead;

    @Override
    public boolean hasMore() {
        // False until a response carrying a header has arrived.
        return feedHead != null && feedHead.isHasMore();
    }

    @Override
    public void request(DataObserver.OpParam opParam) {
        // Only the latest opParam is kept, so if requests overlap, every callback reports the op
        // of whichever request was made last.
        this.opParam = opParam;
        Map<String, String> requestParams = buildRequestParams(opParam);
        // With a null or empty url nothing is sent and the receiver is never called.
        if (!TextUtils.isEmpty(url)) {
            sendRequest(url, requestParams);
        }
    }

    private static boolean isMtopRequest(String url) {
        String lowerUrl = url.toLowerCase();
        return !lowerUrl.startsWith("http");
    }

    private void sendRequest(String url, Map<String, String> params) {
        if (interceptor != null) {
            // The URL returned by the interceptor replaces the original one for this call.
            url = interceptor.intercept(url, params);
        }

        DefaultHttpManager.getInstance().callForJsonData(1, url, params, responseCallback);
    }

    private DefaultHttpCallback<FeedResponse> responseCallback = new DefaultHttpCallback<FeedResponse>() {
        @Override
        public void handleResponse(FeedResponse data) {
            // A null body is ignored, and the receiver gets neither success nor failure.
            if (data != null) {
                DataProvider.this.handleResponse(data);
            }
        }

        @Override
        public void onResponseError(Throwable error) {
            if (dataReceiver != null) {
                dataReceiver.onFailed(opParam.op, (Exception) error);
            }
        }
    };

    /**
     * Splits on "&" and then on "=", keeping only exact pairs: "a=1&b=2" gives {a=1, b=2}; "c=1=2"
     * has three parts and is skipped; "d=" splits to one part because trailing empty strings are
     * dropped, so it is skipped too.
     */
    private static Map<String, String> parseKvParams(String kvs) {
        Map<String, String> map = new HashMap<>();
        String[] array = kvs.split("&");
        if (array.length > 0) {
            for (String s : array) {
                String[] kv = s.split("=");
                if (kv.length != 2) {
                    continue;
                }
                map.put(kv[0], kv[1]);
            }
        } else {
            String[] kv = kvs.split("=");
            if (kv.length == 2) {
                map.put(kv[0], kv[1]);
            }
        }
        return map;
    }

    private static Map<String, String> getNextParams(FeedHead feedHead) {
        Map<String, String> params = new HashMap<>();
        // No header or no nextParams gives an empty, mutable map.
        if (feedHead == null || TextUtils.isEmpty(feedHead.getNextParams())) {
            return params;
        }
        return parseKvParams(feedHead.getNextParams());
    }

    private void handleResponse(FeedResponse feedResponse) {
        // The header is stored before the code is checked, so hasMore and the next ADD request
        // reflect this response even when it is reported as a failure.
        this.feedHead = feedResponse.header;
        List<Model> models = buildModels(feedResponse);
        // A null entities list becomes an empty list, so filters and the receiver never get null.
        if (models == null) {
            models = new ArrayList<>();
        }
        if (dataFilter != null) {
            models = dataFilter.generate(models);
        }
        // Only code 0 counts as success; any other code calls onFailed with a null exception.
        if (dataReceiver != null && feedResponse.code == 0) {
            dataReceiver.onSuccess(opParam.op, feedResponse.header, models);
        } else if (dataReceiver != null) {
            dataReceiver.onFailed(opParam.op, null);
        }
    }

    private String lastRecoid = "";
    private String firstRecoid = "";
    private String lastFTime = "";
    private String firstFTime = "";

    private Map<String, String> buildRequestParams(DataObserver.OpParam opParam) {
        Map<String, String> params = new HashMap<>();
        switch (opParam.op) {
            case ADD: {
                // ADD asks for older items ("his") starting after lastRecoid and lastFTime.
                params.put(KEY_METHOD, "his");
                params.put(KEY_RECOID, lastRecoid);
                params.put(KEY_FTIME, lastFTime);

                // 来自 header 中的 nextParams 中去添加请求参数
                Map<String, String> nextParams = getNextParams(feedHead);
                if (!CollectionUtils.isEmpty(nextParams)) {
                    // putAll runs after the fixed keys, so a nextParams entry named method, recoid
                    // or ftime overrides them.
                    params.putAll(nextParams);
                }
                break;
            }
            case REFRESH: {
                params.put(KEY_METHOD, "new");
                params.put(KEY_RECOID, firstRecoid);
                params.put(KEY_FTIME, firstFTime);
                // is_auto is "1" when the refresh was manual and "0" otherwise; the reason string
                // is sent unchanged.
                params.put(KEY_IS_AUTO, opParam.manual ? "1" : "0");
                params.put(KEY_IS_AUTO_REASON, opParam.reason);
                break;
            }
        }
        // Operations with no case, such as REMOVE, produce an empty map.
        return params;
    }

    /**
     * Returns the first non-null element, or null for a null, empty or all-null list.
     */
    private static Model getFirstVideoModel(List<Model> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (Model m : list) {
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Model getLastVideoModel(List<Model> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Model m = list.get(i);
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    private DataFilter dataFilter;

    public void addFilter(DataFilter dataFilter) {
        // The first filter is stored as is; later ones wrap the chain, so adding A, then B, then C
        // gives connect(connect(A, B), C), which runs A, B, C in that order.
        if (this.dataFilter == null) {
            this.dataFilter = dataFilter;
        } else {
            this.dataFilter = DataFilters.connect(this.dataFilter, dataFilter);
        }
    }

    private static List<Model> buildModels(FeedResponse feedResponse) {
        if (feedResponse.entities == null) {
            return null;
        }

        List<Model> models = new ArrayList<>(feedResponse.entities.size());
        // One timestamp is shared by the whole batch, so every Model from the same response gets
        // the same request time.
        long time = System.currentTimeMillis();

        for (Entity item : feedResponse.entities) {
            // Null entities and entities without a templateType are dropped, so models can be
            // shorter than entities.
            if (!validityCheck(item)) {
                continue;
            }
            Model m = new Model(item);
            m.setFeedRequestTime(time);
            models.add(m);
        }

        return models;
    }

    private static boolean validityCheck(Entity entity) {
        if (entity == null || TextUtils.isEmpty(entity.templateType)) {
            return false;
        }
        return true;
    }
}
