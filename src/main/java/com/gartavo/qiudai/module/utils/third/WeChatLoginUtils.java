package com.gartavo.qiudai.module.utils.third;

import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.DemoCache;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** WeChat sign-in: asks the WeChat app for an auth code (answered in WXEntryActivity). */
public class WeChatLoginUtils {
    private ThirdLoginUtil.ThirdLoginListener listener;

    public void setListener(ThirdLoginUtil.ThirdLoginListener listener) {
        this.listener = listener;
    }

    public void login() {
        IWXAPI api = WXAPIFactory.createWXAPI(DemoCache.getContext(), "YOUR_WX_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(DemoCache.getContext(), R.string.nimkit_third_login_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        listener.showLoading();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "qiudai_login";
        if (!api.sendReq(req)) {
            listener.hideLoading();
        }
    }
}
