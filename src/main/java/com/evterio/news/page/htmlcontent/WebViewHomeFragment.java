/*
 * Wraps a WebViewFragment for the given URL under a toolbar painted in the main color, with a
 * fixed title text. The URL travels through the arguments into onCreateView, which adds the child
 * fragment only when its container is still empty.
 */
package com.evterio.news.page.htmlcontent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.news.R;

public class WebViewHomeFragment extends Fragment {

    private String url;

    /**
     * 参数通过bundle装载
     */
    public static WebViewHomeFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("load_url", url);

        WebViewHomeFragment fragment = new WebViewHomeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_webview_home_layout,container,false);

        url = getArguments().getString("load_url");
        initTitle(view);

        // The child fragment manager keeps its fragments across a view rebuild or restore. This
        // check stops a second WebViewFragment from being stacked in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.containerLayout) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.containerLayout,
                            WebViewFragment.newInstance(url)).commitAllowingStateLoss();
        }
        return view;
    }

    private void initTitle(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // 隐藏图标
        toolbar.setNavigationIcon(R.drawable.trans_bg);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        // The title view is made visible here and always shows the same fixed text.
        title.setText("活动");
    }
}
