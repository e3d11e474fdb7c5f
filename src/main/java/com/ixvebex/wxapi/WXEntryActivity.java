package com.ixvebex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 处理微信回调信息的Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

}
