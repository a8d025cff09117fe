// Stand-in for the Umeng social SDK (not served): Sina Weibo sign-on handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
    @Override
    public int getRequestCode() {
        return 5659;
    }
}
