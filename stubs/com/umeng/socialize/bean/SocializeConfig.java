// Stand-in for the Umeng social SDK (not served): the registered SSO handlers, by request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only SSO handlers by request code and a Sina callback URL, unlike the SDK's fuller config.
 */
public class SocializeConfig {
    private static final SocializeConfig INSTANCE = new SocializeConfig();
    private final Map<Integer, UMSsoHandler> handlers = new HashMap<>();
    private String sinaCallbackUrl;

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public void setSinaCallbackUrl(String url) {
        sinaCallbackUrl = url;
    }

    public String getSinaCallbackUrl() {
        return sinaCallbackUrl;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getRequestCode(), handler);
    }

    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }
}
