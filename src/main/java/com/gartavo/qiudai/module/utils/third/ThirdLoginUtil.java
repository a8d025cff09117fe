/*
 * Takes the UserBean the server returned, saves it and its token in Preferences, and sets the
 * DemoCache new-user flags. It then logs in to NIM with an account built from the IM prefix and
 * the uid. Only after the IM login succeeds does it call done, open the next screen and finish the
 * activity. A null user or any IM failure goes to fail, and the listener is optional throughout.
 */
package com.gartavo.qiudai.module.utils.third;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.guide.BaseInfoEditActivity;
import com.gartavo.qiudai.main.activity.MainActivity;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.mode.UserBean;
import com.netease.nim.uikit.util.StaticData;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Finishes a login the server accepted: saves the user, signs in to IM with the user's token and
 * goes on to the main screen (or the profile editor for a new user).
 */
public class ThirdLoginUtil {
    /**
     * Callbacks a login screen gives to the login helpers: showLoading and hideLoading bracket a
     * request, and done marks success before the screen changes.
     */
    public interface ThirdLoginListener {
        void showLoading();

        void hideLoading();

        void done();
    }

    private final Activity activity;
    private ThirdLoginListener listener;

    public ThirdLoginUtil(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ThirdLoginListener listener) {
        this.listener = listener;
    }

    public void loginByPwd(UserBean user) {
        if (user == null) {
            fail();
            return;
        }
        // The user and token are saved before the IM login, so they stay stored even if that login
        // then fails.
        Preferences.saveUser(user);
        Preferences.saveUserToken(user.getAccessToken());
        // Both flags take the value of isNew; isIsPerfectData is read again on success to choose
        // the next screen.
        DemoCache.setIsPerfectData(user.isNew());
        DemoCache.setIsShowNewGift(user.isNew());
        // Account example: prefix P and uid 42 give "P42", and the access token serves as the IM
        // password.
        String account = StaticData.getIMHead() + user.getUid();
        NimUIKit.login(new LoginInfo(account, user.getAccessToken()), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                if (listener != null) {
                    listener.done();
                }
                // A new user completes the profile first; everyone else goes to the main screen.
                activity.startActivity(DemoCache.isIsPerfectData()
                        ? new Intent(activity, BaseInfoEditActivity.class)
                        : new Intent(activity, MainActivity.class));
                // The login activity finishes after starting the next screen, so Back does not
                // return to it.
                activity.finish();
            }

            @Override
            public void onFailed(int code) {
                // Failure codes are not told apart; every failure ends in the same toast.
                fail();
            }

            @Override
            public void onException(Throwable exception) {
                fail();
            }
        });
    }

    /**
     * Shared by the null-user path and both IM failure paths: it hides loading only when a
     * listener is set, and it always shows the login-failed toast.
     */
    private void fail() {
        if (listener != null) {
            listener.hideLoading();
        }
        Toast.makeText(activity, R.string.str_login_failed, Toast.LENGTH_SHORT).show();
    }
}
