/*
 * Empty activity that inherits all its behaviour from Umeng's WeChat callback activity.
 */
package com.melnelix.xxhn.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
