/*
 * Loads one URL in a Tencent X5 WebView with JavaScript, DOM storage and zoom enabled and caching
 * off, and offers a JavaScriptBridge to pages under the name "android". newInstance stores the URL
 * in the arguments. onCreateView reads it back, and initView configures the view, applies the
 * saved text size and starts the load. The custom WebViewClient loads each navigation itself and
 * attaches the bridge only to app pages. When a page finishes, it calls page functions, passes
 * login details and then notifies the optional OnLoadFinishListener. onDestroy destroys the view
 * and clears the field.
 */
package com.evterio.news.page.htmlcontent;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.news.R;
import com.evterio.news.page.newsdetail.JavaScriptBridge;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewFragment extends BasePageFragment {

    private String url;
    //腾讯X5内核的WebView
    private WebView x5WebView;

    /**
     * Fired at the end of every onPageFinished, so it can fire once for each page loaded, not just
     * once per fragment.
     */
    public interface OnLoadFinishListener {
        void onFinish();
    }
    private OnLoadFinishListener listener;

    /**
     * A null listener is allowed; onPageFinished skips the callback when none is set.
     */
    public void setListener(OnLoadFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 参数通过bundle装载
     */
    public static WebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_webview_layout,container,false);

        url = getArguments().getString("load_url");

        initView(view);

        return view;
    }

    private void initView(View view) {
        x5WebView = (WebView) view.findViewById(R.id.x5WebView);

        x5WebView.setDrawingCacheEnabled(true);

        WebChromeClient webChrome = new WebChromeClient();
        x5WebView.setWebChromeClient(webChrome);

        WebSettings webSetting = x5WebView.getSettings();
        // Several settings here are set again further down, and the last call is the one in
        // effect. For example, overview mode ends up enabled and not disabled.
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setSaveFormData(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        x5WebView.requestFocus();
        x5WebView.setFocusable(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSavePassword(true);
        webSetting.setGeolocationEnabled(true);

        webSetting.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSetting.setJavaScriptEnabled(true);

        //关闭应用缓存
        webSetting.setAppCacheEnabled(false);
        //不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置此属性，可任意比例缩放
        webSetting.setUseWideViewPort(true);
        // 用户可以缩放
        webSetting.setSupportZoom(true);
        // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSetting.setBuiltInZoomControls(true);
        // 开启 DOM storage
        webSetting.setDomStorageEnabled(true);

        webSetting.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportMultipleWindows(true);

        // 设置此属性，可任意比例缩放
        webSetting.setUseWideViewPort(true);
        // 是否允许访问文件(file协议)
        webSetting.setAllowFileAccess(true);
        //设置此属性，可任意比例缩放
        webSetting.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);
        // 允许js弹出新页面
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        //设置默认编码格式定为utf-8
        webSetting.setDefaultTextEncodingName("utf-8");

        //android 开启 DOM storage API 功能
        webSetting.setDomStorageEnabled(true);

        x5WebView.getSettings().setDomStorageEnabled(true);

        x5WebView.getSettings().setUseWideViewPort(true);

        // The mixed content API is only called on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0：允许混合内容
            x5WebView.getSettings().setMixedContentMode(0);
        }

        //android允许截取全部页面内容
        x5WebView.setDrawingCacheEnabled(true);

        // 远程调试
        WebView.setWebContentsDebuggingEnabled(true);

        // The same bridge instance is attached for the first URL whether or not it is an app page.
        // Later navigations go through shouldOverrideUrlLoading, which adds or removes it.
        final JavaScriptBridge bridge = new JavaScriptBridge(getContext());
        x5WebView.addJavascriptInterface(bridge, "android");


        x5WebView.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl means this client takes over every navigation. The
            // bridge is toggled before the load, so the next page only gets the interface when
            // isAppPage allows it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // 只有本应用的页面可调用原生接口
                if (isAppPage(s)) {
                    webView.addJavascriptInterface(bridge, "android");
                } else {
                    webView.removeJavascriptInterface("android");
                }
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The steps below run for every finished page, whether or not it is an app page.
                super.onPageFinished(webView, s);
                //网页加载完成需要发送的指令
                webView.loadUrl("javascript:detailPageApp.hideCommentDiv();");
                webView.loadUrl("javascript:detailPageApp.hideLogoDiv();");
                //网页发送登录信息（只发给本应用的页面）
                boolean isLogin = isAppPage(s) && IService.getService(IUserData.class).isLogined();
                String isLoginStr = isLogin ? "yes" : "no";
                String userid = isLogin ? IService.getService(IUserData.class).getUserId() : "";
                String userhead = isLogin ? IService.getService(IUserData.class).getUserHead() : "";
                String userName = isLogin ? IService.getService(IUserData.class).getNickName() : "";
                // Each value is escaped before it is placed between double quotes. For example, a
                // nickname a"b is sent as a\"b, which keeps the string literal intact. A null
                // value passes through escapeJs and is joined into the script as the text null.
                webView.loadUrl("javascript:xyAuth.appAuth(\"" + escapeJs(isLoginStr) + "\", \"" + escapeJs(userid) + "\", \"" + escapeJs(userhead) + "\", \"" + escapeJs(userName) + "\")");

                if (listener != null) {
                    listener.onFinish();
                }
            }
        });

        // The stored size code defaults to 1, which maps to 100 percent.
        int fontType = SpManager.getInstance().get("WEB_TEXT_SIZE_KEY", 1);
        int zoom = zoom(fontType);
        setTextZoom(zoom);
        x5WebView.loadUrl(url);
    }

    // 本应用后台的页面：与后台同一协议、主机和端口
    private static boolean isAppPage(String url) {
        // A null URL counts as not an app page. Any other URL counts only if it starts with
        // OnAirConsts.publicUrl().
        return url != null && url.startsWith(OnAirConsts.publicUrl());
    }

    // 转义后可安全放入 JS 双引号字符串中
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first, so the backslashes added for quotes and line breaks are
        // not doubled a second time. A null input returns null.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Maps codes 0, 1, 2 and 3 to 90, 100, 105 and 110. Any other code, such as 7, keeps the
     * default of 100.
     */
    private int zoom(int fontType) {
        int zoom = 100;
        if (fontType == 0) {//小
            zoom = 90;
        } else if (fontType == 1) {//中
            zoom = 100;
        } else if (fontType == 2) {//大
            zoom = 105;
        } else if (fontType == 3) {//超大
            zoom = 110;
        }
        return zoom;
    }

    /**
     * Only works between onCreateView and onDestroy, because x5WebView is null before initView and
     * after destruction.
     */
    public void setTextZoom(int zoom) {
        this.x5WebView.getSettings().setTextZoom(zoom);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base teardown, and nulling the field drops the
        // reference to the dead view.
        x5WebView.destroy();
        x5WebView = null;
    }
}
