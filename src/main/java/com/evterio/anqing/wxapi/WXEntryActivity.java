/*
 * Inherits all of its behavior from WXCallbackActivity and adds no code of its own.
 */
package com.evterio.anqing.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
