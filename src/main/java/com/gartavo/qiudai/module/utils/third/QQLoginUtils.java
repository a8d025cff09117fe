package com.gartavo.qiudai.module.utils.third;

import android.app.Activity;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/** QQ sign-in through the Tencent SDK; the SDK's answer ends the loading state. */
public class QQLoginUtils {
    private final Activity activity;
    private final Tencent tencent;
    private ThirdLoginUtil.ThirdLoginListener listener;
    private final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            listener.hideLoading();
        }

        @Override
        public void onError(UiError error) {
            listener.hideLoading();
            Toast.makeText(activity, R.string.nimkit_third_login_unavailable, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            listener.hideLoading();
        }
    };

    public QQLoginUtils(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance("qiudai", activity);
    }

    public void setListener(ThirdLoginUtil.ThirdLoginListener listener) {
        this.listener = listener;
    }

    public IUiListener getLoginListener() {
        return loginListener;
    }

    public void login() {
        listener.showLoading();
        tencent.login(activity, "all", loginListener);
    }
}
