// Stand-in for the Umeng social SDK (not served): WeChat sign-on handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    @Override
    public int getRequestCode() {
        return 10086;
    }
}
