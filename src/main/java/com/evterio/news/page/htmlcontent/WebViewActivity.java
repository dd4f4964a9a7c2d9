/*
 * Shows one web page full-screen under a toolbar painted in the app's main color. launch packs a
 * URL and a title into the intent extras, and onCreate reads them back, builds the toolbar and
 * adds a WebViewFragment for that URL to the container. The toolbar's navigation action closes the
 * screen. Its right button builds a ShareInfo from the same url and titleStr, hands it to the
 * IShare service and reports the result as a toast.
 */
package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;

public class WebViewActivity extends BaseActivity {

    private String url;
    private String titleStr;


    /**
     * The extra keys written here must match the ones read back in onCreate. A null or empty title
     * is allowed, because a fallback text replaces it later.
     */
    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString("WEB_URL", url);
        bundle.putString("WEB_TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fehome_activity_webview_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));

        // Expects the extras that launch puts on the intent, since getExtras() returns null for an
        // intent that carries none.
        url = getIntent().getExtras().getString("WEB_URL");
        titleStr = getIntent().getExtras().getString("WEB_TITLE");
        // Has to come after the two reads above, because the title text and the share handler both
        // use titleStr and url.
        initTitle();

        // commitAllowingStateLoss lets the add run even after the activity state has been saved,
        // but the transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container,
                        WebViewFragment.newInstance(url)).commitAllowingStateLoss();
    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });
        ImageView rightButton = (ImageView) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              doShare(v);
          }
        });
        rightButton.setImageResource(R.drawable.new_threepoint);
        TextView title = (TextView) findViewById(R.id.title);
        // A null or empty title shows a fixed default text instead.
        title.setText(TextUtils.isEmpty(titleStr) ? "详情" : titleStr);
    }

    private void doShare(View v) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imgUrl = UtilsTools.decodeUrlInfo(url, "thumbnail=");
        // If no title was passed, the app name is used as the share title.
        shareInfo.title = TextUtils.isEmpty(titleStr) ? v.getContext().getString(R.string.app_name) : titleStr;
        shareInfo.description = "点击围观~";
        shareInfo.pathUrl = url + "&downloadTips=true";
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start() {

            }

            @Override
            public void onSuccess(ShareInfo shareInfo) {
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onError() {
                ToastUtils.show("分享失败！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }
        });
        // The cast holds because the clicked view belongs to this activity's own layout.
        IService.getService(IShare.class).share((Activity)v.getContext(), shareInfo);
    }
}
