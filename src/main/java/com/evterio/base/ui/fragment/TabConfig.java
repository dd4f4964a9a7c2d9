/*
 * Holds the tab list for one module and keeps it in step with a remote config. init reads a
 * JSON-encoded TabResponse from SharedPreferences under a module-specific key, falls back to a
 * JSON file in assets, passes the result to buildTabs and then starts an async network request. A
 * network response is posted back through a Handler, written to the cache, passed to buildTabs and
 * announced to the single registered Listener. The position-based getters serve a pager adapter.
 */
package com.evterio.base.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.evterio.base.RippleApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.Model;
import com.evterio.base.model.TabDetail;
import com.evterio.base.model.TabResponse;
import com.evterio.base.utils.DP;
import com.evterio.base.utils.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TabConfig {

    private static final String PREF_NAME = "pref_tab_config";
    private static final String KEY_TABS = "key_tabs_";

    /**
     * Starts as an empty list, so getCount and getTabs can be called before init.
     */
    private List<Model> tabs = new ArrayList<>();
    private Handler handler;
    private String defaultKey ="false";
    private String addRedNetTab="true";
    private String canLoadTabKey = "canLoadTab";
    private String LoadTabUrlkey = "LoadTabUrl";

    /***
     * 当前用于生成key的标识
     */
    private String module;

    /**
     * Compared with the md5 of each network response in processRequest; an equal, non-null md5
     * makes the response be skipped without saving, rebuilding or notifying.
     */
    private String md5;

    /**
     * 初始化Tab信息，
     * @param module 标识，用作生成缓存key
     * @param url 接口的入参
     * @param def_config assets 中默认配置的文件名
     */
    public void init(String module, String url, String def_config) {
        this.module = module;
        // new Handler() binds to the Looper of the thread calling init, so init must run on a
        // thread that has one; processRequest posts to this Handler to move the network result
        // back onto that thread.
        handler = new Handler();

        // 从缓存中读取
        TabResponse tabResponse = getTabPrefs();

        // The assets file is read only when the cached response fails checkValid.
        if (!checkValid(tabResponse)) {
            // 如果缓存无效
            tabResponse = getTabDefault(def_config);
        }
        buildTabs(tabResponse);
        // The request is sent only after buildTabs has run on cached or default data, so the
        // adapter has something to show at once; the network result arrives later through
        // processRequest.
        requestNetConfig(url);
    }

    /***
     * 只初始化频道，从缓存中读取
     * @param module 标识，用作生成缓存key
     */
    public void initChannel(String module) {
        this.module = module;
        handler = new Handler();

        // 从缓存中读取
        TabResponse tabResponse = getTabPrefs();

        // The cached response, which may be null when nothing was stored, goes straight to
        // buildTabs; there is no assets fallback and no network request, so the listener is never
        // fired from this path.
        buildTabs(tabResponse);
    }

    /***
     * 请求网络异步获取
     * @param url
     */
    private void requestNetConfig(String url) {
        DefaultHttpManager.getInstance()
                .callForJsonData(1, url, null, new DefaultHttpCallback<TabResponse>() {
                    @Override
                    public void handleResponse(TabResponse data) {
                        // State is not touched here; processRequest re-posts the work onto the
                        // init thread first.
                        processRequest(data);
                    }

                    @Override
                    public void onResponseError(Throwable error) {
                        // A failed request is only logged, and the tabs built from cache or assets
                        // stay in place.
                        DP.e(error.getMessage());
                    }
                });
    }

    private void buildTabs(TabResponse tabResponse) {
    }

    public int getCount() {
        // Guards against tabs being null and returns 0 in that case.
        return tabs != null ? tabs.size() : 0;
    }

    private Model getTabModel(int position) {
        // Out-of-range positions, negative or not below getCount, give null instead of throwing.
        return position >= 0 && position < getCount() ? tabs.get(position) : null;
    }

    public List<Model> getTabs() {
        return tabs;
    }

    private TabDetail getTabDetail(int position) {
        return null;
    }

    /***
     * 获取对应位置的tab的ID
     *
     * @param position
     * @return
     */
    public String getId(int position) {
        TabDetail tabItem = getTabDetail(position);
        return tabItem != null ? tabItem.id : "";
    }

    /***
     * 获取对应位置的Url
     *
     * @param position
     * @return
     */
    public String getUrl(int position) {
        TabDetail tabItem = getTabDetail(position);
        return tabItem != null ? tabItem.url : "";
    }

    /***
     * 获取对应位置的tab名称
     *
     * @param position
     * @return
     */
    public String getName(int position) {
        TabDetail tabItem = getTabDetail(position);
        return tabItem != null ? tabItem.name : "";
    }

    /***
     * 通过tabid获取所在的位置
     *
     * @param id
     * @return
     */
    public int getIndexById(String id) {

        int count = getCount();

        // Linear scan in which the first match wins; entries without an id are skipped, and a null
        // id never matches because equals(null) is false, so the method returns -1.
        for (int i = 0; i < count; i++) {
            TabDetail tabItem = getTabDetail(i);
            if (tabItem == null || TextUtils.isEmpty(tabItem.id)) {
                continue;
            }
            if (tabItem.id.equals(id)) {
                return i;
            }
        }

        return -1;
    }

    private static String getFromAssets(String fileName) {
        String result = "";
        try {
            // Uses the application context from RippleApi, so RippleApi must be set up before any
            // tab config is loaded.
            Context context = com.evterio.base.RippleApi.getInstance().getContext();
            InputStream in = context.getResources().getAssets().open(fileName);
            result = IOUtils.readString(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to open or read the asset gives an empty string rather than an exception.
        return result;
    }

    private static TabResponse getTabDefault(String def_config) {
        String txt_content = null;
        TabResponse response = null;
        try {
            txt_content = getFromAssets(def_config);
            response = JSON.parseObject(txt_content, TabResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the asset cannot be read or parsed, because the parse exception is
        // caught here.
        return response;
    }

    private static boolean checkValid(TabResponse tabResponse) {
        return true;
    }

    private static SharedPreferences getPreference(Context context) {
        // A single private preferences file holds the cached config of every module; the module
        // suffix on the key keeps the entries apart.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }


    private TabResponse getTabPrefs() {
        TabResponse temp = null;
        SharedPreferences sharedPreferences = getPreference(RippleApi.getInstance().getContext());
        // The key is KEY_TABS plus module, e.g. module "home" gives "key_tabs_home"; an absent
        // entry yields null content.
        String sp_content = sharedPreferences.getString(KEY_TABS + module, null);
        try {
            temp = JSON.parseObject(sp_content, TabResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }


    private void saveTabModelPrefs(TabResponse tabResponse) {
        SharedPreferences pref = getPreference(RippleApi.getInstance().getContext());
        if (pref != null) {
            String sp_content = JSON.toJSONString(tabResponse);
            // The whole response is stored as one JSON string; apply() queues the write to disk
            // asynchronously instead of blocking the caller.
            pref.edit().putString(KEY_TABS + module, sp_content).apply();
        }
    }

    private void processRequest(final TabResponse newTabResponse) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Null responses, and responses failing checkValid, are dropped without touching
                // the cache or the tabs.
                if (newTabResponse == null || !checkValid(newTabResponse)) {
                    return;
                }
                if (newTabResponse.md5 != null && newTabResponse.md5.equals(md5)) {
                    return;
                }
                // The cache is saved before rebuilding and notifying, so the listener runs only
                // after the new tabs are built.
                saveTabModelPrefs(newTabResponse);
                buildTabs(newTabResponse);
                notifyDataChanged();
            }
        });
    }

    /**
     * Holds only one listener; setListener replaces any earlier one.
     */
    private Listener listener;

    private void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public void removeListener() {
        this.listener = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDataChanged();
    }


    /***
     * 判断顶部 tab 是否是推荐Tab（is_recommend 为 "1"）
     * @param position
     * @return
     */
    public boolean isRecommendTab(int position) {
        TabDetail tabItem = getTabDetail(position);
        // True only when is_recommend is exactly "1"; a missing entry or an empty value gives
        // false.
        return tabItem != null && !TextUtils.isEmpty(tabItem.is_recommend) ? tabItem.is_recommend.equals("1") : false;
    }
}
