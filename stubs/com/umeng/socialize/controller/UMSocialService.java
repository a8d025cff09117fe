// Stand-in for the Umeng social SDK (not served): third-party sign-in is not available here, so
// doOauthVerify reports onStart then onError (posted to the main thread).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        mainHandler.post(() -> {
            listener.onStart(platform);
            listener.onError(new SocializeException(platform + " sign-in is not available"), platform);
        });
    }
}
