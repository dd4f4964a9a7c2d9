// Stand-in for the social SDK's WeChat callback screen (com.umeng.socialize), which is not had.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat opens this screen to hand back a share or sign-in result. The stand-in SocialApi
 * delivers its results itself, so this screen has nothing to pass on and closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
